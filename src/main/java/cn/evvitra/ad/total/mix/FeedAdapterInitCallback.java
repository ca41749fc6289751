/*
 * Handles the outcome of adapter initialization during a feed load. Success does nothing here,
 * while failure logs the slot tag with the platform name and reports any exception raised while
 * building that line.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.core.bean.AdResponseData;

public final class FeedAdapterInitCallback implements AdapterInitListener {
    public final AdapterProxy slot;
    public final AdResponseData platform;
    public final AdManagerHolder reporter;

    @Override
    public final void onInitSuccess() {
    }

    @Override
    public final void onInitFail() {
        try {
            String tag = slot.tag;
            String plat = platform.getPlatformName();
            EvvitraLog.log(tag + " loadFeed plat=" + plat + "  init adapter  fail:");
        } catch (Throwable throwable) {
            ErrorReporter.instance.report(throwable);
        }
    }

    public FeedAdapterInitCallback(AdapterProxy slot, AdResponseData platform, AdManagerHolder reporter) {
        this.slot = slot;
        this.platform = platform;
        this.reporter = reporter;
    }
}
