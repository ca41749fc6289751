/*
 * Receives the outcome of one adapter's initialization. Success does nothing, and failure writes a
 * log line naming the config's class name and the adapter name.
 */
package cn.evvitra.ad.total.mix;

/**
 * @description: 适配器初始化回调实现类
 */
public final class AdapterInitCallback implements AdapterInitListener {
    public final BaseAdSource adapterConfig;
    public final String adapterName;
    public final AdManagerHolder initListener;

    public AdapterInitCallback(BaseAdSource adapterConfig, String adapterName, AdManagerHolder initListener) {
        this.adapterConfig = adapterConfig;
        this.adapterName = adapterName;
        this.initListener = initListener;
    }


    @Override
    public final void onInitSuccess() {
    }

    @Override
    public final void onInitFailed() {
        try {
            EvvitraLog.log(adapterConfig.className + " " + adapterName + " init adapter  fail:");
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }
}
