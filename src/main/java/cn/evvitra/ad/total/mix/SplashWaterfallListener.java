package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;

/**
 * 瀑布流开屏加载监听: when the waterfall has run, the best source is picked and the listener told.
 */
public final class SplashWaterfallListener implements AdLoadCallback {
    public final AdSourceManager manager;
    public final AdEventListener listener;

    public SplashWaterfallListener(AdSourceManager manager, AdEventListener listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onAdLoaded(double price) {
        try {
            EvvitraLog.log("EvvitraLoadAdSourceManager EvvitraWaterfallAdSource loadSplash onAdLoadSuccess price=" + price);
            manager.checkLoadResult(listener, null);
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    @Override
    public void onAdLoadFailure(EvvitraAdError evvitraAdError) {
        try {
            EvvitraLog.log("EvvitraLoadAdSourceManager EvvitraWaterfallAdSource loadSplash onAdLoadFailure");
            manager.checkLoadResult(listener, evvitraAdError);
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }
}
