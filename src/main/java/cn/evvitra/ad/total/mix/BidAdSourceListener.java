/*
 * Handles the result of the bid ad source's interstitial load for an AdSourceManager. Both a
 * success and a failure go through isWaterfallLoad, which decides whether the waterfall load still
 * runs or the bid outcome is final.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;

/**
 * @description: 竞价广告源的加载监听器
 */
public final class BidAdSourceListener implements AdLoadCallback {
    public final AdSourceManager sourceManager;
    public final AdEventListener adSource;

    /**
     * The parameter is typed InterstitialListenerAdapter but is stored as AdEventListener. It is
     * passed unchanged to whichever AdSourceManager path runs.
     */
    public BidAdSourceListener(AdSourceManager sourceManager, InterstitialListenerAdapter adSource) {
        this.sourceManager = sourceManager;
        this.adSource = adSource;
    }

    /**
     * The bid price decides the path: continue the waterfall, or report the bid source's
     * interstitial.
     */
    @Override
    public final void onAdLoaded(double bidPrice) {
        try {
            EvvitraLog.log("EvvitraLoadAdSourceManager EvvitraBidAdSource loadInterstitial onAdLoadSuccess bidPrice=" + bidPrice);
            //对应广告源加载成功
            if (sourceManager.isWaterfallLoad(bidPrice)) {
                sourceManager.loadInterstitialWaterfall(adSource);
            } else {
                sourceManager.notifyCallback(adSource);
            }
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    @Override
    public final void onAdLoadFailure(EvvitraAdError error) {
        try {
            EvvitraLog.log("EvvitraLoadAdSourceManager EvvitraBidAdSource loadInterstitial onAdLoadFailure:" + error.getFullErrorInfo());
            //加载失败
            if (sourceManager.isWaterfallLoad(0.0)) {
                sourceManager.loadInterstitialWaterfall(adSource);
            } else {
                sourceManager.handleLoadFailure(adSource, error);
            }
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }
}
