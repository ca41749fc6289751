/*
 * Routes the outcome of a bid splash-ad load to bidSource for the given adData. A load that
 * returns a price is checked with isBidPriceRejected, then goes to handleRejected or handleLoaded.
 * A failure is checked with a price of 0.0, then goes to handleRejected or handleFailed.
 * Exceptions are reported, not rethrown.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;

/**
 * 竞价加载开屏广告监听器
 */
public final class BidSplashLoadListener implements AdLoadCallback {

    public final AdSourceManager bidSource;

    public final SplashAdCallback adData;

    public BidSplashLoadListener(AdSourceManager bidSource, SplashAdCallback adData) {
        this.bidSource = bidSource;
        this.adData = adData;
    }

    @Override
    public final void onAdLoaded(double bidPrice) {
        try {
            EvvitraLog.log("EvvitraLoadAdSourceManager EvvitraBidAdSource loadSplash onAdLoadSuccess bidPrice=" + bidPrice);
            //有填充
            if (bidSource.isBidPriceRejected(bidPrice)) {
                bidSource.handleRejected(adData);
            } else {
                bidSource.handleLoaded(adData);
            }
        } catch (Throwable e) {
            CrashReporter.INSTANCE.report(e);
        }
    }

    @Override
    public final void onAdLoadFailure(EvvitraAdError error) {
        try {
            EvvitraLog.log("EvvitraLoadAdSourceManager EvvitraBidAdSource loadSplash onAdLoadFailure:" + error.getFullErrorInfo());
            //无填充
            if (bidSource.isBidPriceRejected(0.0)) {
                bidSource.handleRejected(adData);
            } else {
                bidSource.handleFailed(adData, error);
            }
        } catch (Throwable e) {
            CrashReporter.INSTANCE.report(e);
        }
    }
}
