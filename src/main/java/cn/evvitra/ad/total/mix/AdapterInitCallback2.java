/*
 * Listens for the result of initializing one ad adapter. Success does nothing, and failure logs
 * the adapter class name from adapterConfig together with adapterName.
 */
package cn.evvitra.ad.total.mix;

/**
 * Adapter初始化回调实现类
 */

public final class AdapterInitCallback2 implements AdapterInitListener {
    public final AdManagerHolder reporter;
    public final String adapterName;  // 当前广告SDK源的适配器名称
    public final BaseAdSource adapterConfig;  // 当前广告SDK源的适配器配置信息

    /**
     * 构造方法
     */
    public AdapterInitCallback2(BaseAdSource adapterConfig, String adapterName, AdManagerHolder reporter) {
        this.adapterConfig = adapterConfig;
        this.adapterName = adapterName;
        this.reporter = reporter;
    }

    /**
     * 初始化成功回调，未实现具体功能
     */
    @Override
    public final void onInitSuccess() {
    }

    /**
     * 初始化失败回调
     * 当广告适配器初始化失败时，记录日志
     */
    @Override
    public final void onInitFail() {
        // Any error while building the message, such as a null adapterConfig, goes to
        // CrashReporter instead of escaping the callback.
        try {
            String adapterClassName = adapterConfig.className;  // 获取适配器类名

            // 记录初始化失败日志
            EvvitraLog.log(adapterClassName + " " + adapterName + "  init adapter  fail:");
        } catch (Throwable e) {
            CrashReporter.INSTANCE.report(e);
        }
    }
}
