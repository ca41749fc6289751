/*
 * Adapter init listener that only logs a failed init, joining the ad source's class name with the
 * stored name; a successful init does nothing.
 */
package cn.evvitra.ad.total.mix;

public final class AdapterInitFailHandler implements AdapterInitListener {
    public final BaseAdSource adSource;
    public final String name;
    public final AdManagerHolder holder;

    public AdapterInitFailHandler(BaseAdSource adSource, String name, AdManagerHolder holder) {
        this.adSource = adSource;
        this.name = name;
        this.holder = holder;
    }

    @Override
    public void onInitFailed() {
        // Any throwable raised while building the log line, such as one from a null adSource, is
        // reported instead of escaping the callback.
        try {
            String mediaName = adSource.className;
            EvvitraLog.log(mediaName + " " + name + "  init adapter  fail:");
        } catch (Throwable throwable) {
            ErrorReporter.CrashReporter.report(throwable);
        }
    }

    @Override
    public void onInitSuccess() {

    }
}
