package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;

/**
 * 瀑布流激励视频加载监听: when the waterfall has run, the best source is picked and the listener told.
 */
public final class RewardVideoWaterfallListener implements AdLoadCallback {
    public final AdSourceManager manager;
    public final VideoLoadCallback listener;

    public RewardVideoWaterfallListener(AdSourceManager manager, VideoLoadCallback listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onAdLoaded(double price) {
        try {
            EvvitraLog.log("EvvitraLoadAdSourceManager EvvitraWaterfallAdSource loadRewardVideo onAdLoadSuccess price=" + price);
            manager.checkMaxPriceAdapter();
            manager.checkVideoCallback(listener, null);
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    @Override
    public void onAdLoadFailure(EvvitraAdError evvitraAdError) {
        try {
            EvvitraLog.log("EvvitraLoadAdSourceManager EvvitraWaterfallAdSource loadRewardVideo onAdLoadFailure");
            manager.checkMaxPriceAdapter();
            manager.checkVideoCallback(listener, evvitraAdError);
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }
}
