/*
 * Forwards each ad event from the mixed loader to the splash manager's splashListener, logging it
 * first; when no splash listener is set the event is logged and dropped.
 */
package cn.evvitra.ad.total.mix;

import android.view.View;

import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;
import cn.evvitra.ad.total.mix.core.splash.EvvitraSplashListener;

public final class SplashAdCallback extends AdEventListener {

    /**
     * The listener is read from this manager on every event rather than captured, so a
     * splashListener set or replaced after construction still receives later events.
     */
    public final SplashAdSource splashManager;

    public SplashAdCallback(SplashAdSource splashAdSource) {
        this.splashManager = splashAdSource;
    }

    @Override
    public final void onLoaded(View adView, double winPrice) {
        EvvitraLog.log("EvvitraSplashManager onAdLoaded price=" + winPrice + " isFinished=");
        if (splashManager.splashListener != null) {
            splashManager.splashListener.onSplashAdLoaded(winPrice);
        }
    }

    @Override
    public final void onLoadFailure(EvvitraAdError error) {
        EvvitraLog.log("EvvitraSplashManager onAdLoadFailure " + " isFinished=");
        if (splashManager.splashListener != null) {
            splashManager.splashListener.onSplashAdFailedToLoad(error);
        }
    }

    @Override
    public final void onShowFailure(EvvitraAdError error) {
        EvvitraLog.log("EvvitraSplashManager onAdShowFailure " + " isFinished=");
        if (splashManager.splashListener != null) {
            splashManager.splashListener.onSplashAdShowFailure(error);
        }
    }

    @Override
    public final void onExposure() {
        EvvitraLog.log("EvvitraSplashManager onAdExposure ");
        if (splashManager.splashListener != null) {
            splashManager.splashListener.onSplashAdImpression();
        }
    }

    @Override
    public final void onClick() {
        EvvitraLog.log("EvvitraSplashManager onAdClick ");
        if (splashManager.splashListener != null) {
            splashManager.splashListener.onSplashAdClick();
        }
    }

    @Override
    public final void onClose() {
        EvvitraLog.log("EvvitraSplashManager onAdClose ");
        if (splashManager.splashListener != null) {
            splashManager.splashListener.onSplashAdClose();
        }
    }
}
