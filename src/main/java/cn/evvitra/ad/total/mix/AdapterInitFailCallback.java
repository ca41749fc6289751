/*
 * Init listener for one adapter source: success is ignored, and failure only writes a log line
 * naming the source's class name and the adapter name, with any error raised while logging passed
 * to ErrorReporter instead of thrown.
 */
package cn.evvitra.ad.total.mix;

public final class AdapterInitFailCallback implements AdapterInitListener {
    public final AdManagerHolder adapterInfo;
    public final BaseAdSource adapterHolder;
    public final String adapterName;

    public AdapterInitFailCallback(BaseAdSource adapterHolder, String adapterName, AdManagerHolder adapterInfo) {
        this.adapterHolder = adapterHolder;
        this.adapterName = adapterName;
        this.adapterInfo = adapterInfo;
    }

    @Override
    public final void onInitSuccess() {
    }

    @Override
    public final void onInitFail() {
        try {
            AdLog.log(adapterHolder.className + " " + adapterName + "  init adapter  fail:");
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }
}
