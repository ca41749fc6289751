package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;

/**
 * 竞价信息流加载监听: a waterfall source priced above the bid still loads; otherwise the best source
 * is picked and the listener told.
 */
public final class FeedBidListener implements AdLoadCallback {
    public final AdSourceManager bidLoader;
    public final FeedAdCallback source;

    public FeedBidListener(AdSourceManager bidLoader, FeedAdCallback source) {
        this.bidLoader = bidLoader;
        this.source = source;
    }

    @Override
    public void onAdLoaded(double bidPrice) {
        try {
            EvvitraLog.log("EvvitraLoadAdSourceManager EvvitraBidAdSource loadFeed onAdLoadSuccess bidPrice=" + bidPrice);
            if (bidLoader.isWaterfallLoad(bidPrice)) {
                bidLoader.loadFeedWaterfall(source);
            } else {
                bidLoader.checkLoadResult(source, null);
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    @Override
    public void onAdLoadFailure(EvvitraAdError evvitraAdError) {
        try {
            EvvitraLog.log("EvvitraLoadAdSourceManager EvvitraBidAdSource loadFeed onAdLoadFailure");
            if (bidLoader.isWaterfallLoad(0.0)) {
                bidLoader.loadFeedWaterfall(source);
            } else {
                bidLoader.checkLoadResult(source, evvitraAdError);
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }
}
