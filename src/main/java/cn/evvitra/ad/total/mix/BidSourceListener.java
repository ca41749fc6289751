/*
 * Continues a rewarded video load after the bid source answers. The bid price, or 0.0 on failure,
 * decides whether the waterfall load runs next or the highest-priced adapter is settled and the
 * video callback checked. Both paths use the callback object passed at construction.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;

public final class BidSourceListener implements AdLoadCallback {
    public final VideoLoadCallback source;
    public final AdSourceManager bidLoader;

    public BidSourceListener(AdSourceManager evvitraLoadAdSourceManager, RewardedVideoCallback rewardedVideoCallback) {
        this.bidLoader = evvitraLoadAdSourceManager;
        this.source = rewardedVideoCallback;
    }

    @Override
    public final void onAdLoaded(double bidPrice) {
        try {
            AdLog.log("EvvitraLoadAdSourceManager EvvitraBidAdSource loadRewardVideo onAdLoadSuccess bidPrice=" + bidPrice);
            // A successful bid that isWaterfallLoad turns down still ends in checkVideoCallback,
            // with a null error.
            boolean z = bidLoader.isWaterfallLoad(bidPrice);
            if (z) {
                bidLoader.loadRewardVideoWaterfall(source);
            } else {
                bidLoader.checkMaxPriceAdapter();
                bidLoader.checkVideoCallback(source, null);
            }
        } catch (Throwable throwable) {
            ErrorReporter.instance.report(throwable);
        }
    }

    @Override
    public final void onAdLoadFailure(EvvitraAdError evvitraAdError) {
        try {
            // If evvitraAdError is null, this line throws, the error is reported, and the callback
            // is never made.
            AdLog.log("EvvitraLoadAdSourceManager EvvitraBidAdSource loadRewardVideo onAdLoadFailure:" + evvitraAdError.getFullErrorInfo());
            // Failure is priced at zero, so the same waterfall decision applies as for a real bid.
            boolean z = bidLoader.isWaterfallLoad(0.0);
            if (z) {
                bidLoader.loadRewardVideoWaterfall(source);
            } else {
                bidLoader.checkMaxPriceAdapter();
                // Here the bid error is handed on, unlike the null passed after a successful bid.
                bidLoader.checkVideoCallback(source, evvitraAdError);
            }
        } catch (Throwable throwable) {
            ErrorReporter.instance.report(throwable);
        }
    }
}
