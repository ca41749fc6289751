/*
 * Forwards generic ad events from AdEventCallback to the interstitial listener held by an
 * InterstitialManager. Each handler reads the manager's listener field at call time, so a listener
 * set or cleared after construction is honoured, and skips the call when the field is null. Every
 * handler except onAdShowFailure wraps its work in try/catch and reports throwables to
 * ErrorReporter instead of letting them reach the caller. Closing the ad also destroys the
 * manager.
 */
package cn.evvitra.ad.total.mix;

import android.view.View;

import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;
import cn.evvitra.ad.total.mix.core.interstitial.EvvitraInterstitialListener;

public final class InterstitialListenerAdapter extends AdEventCallback {
    public final InterstitialManager manager;

    public InterstitialListenerAdapter(InterstitialManager interstitialManager) {
        this.manager = interstitialManager;
    }

    @Override
    public final void onAdLoadFailure(EvvitraAdError evvitraAdError) {
        try {
            AdLog.log("EvvitraInterstitialManager onAdLoadFailure  isFinished=");
            EvvitraInterstitialListener evvitraInterstitialListener = this.manager.evvitraInterstitialListener;
            if (evvitraInterstitialListener != null) {
                evvitraInterstitialListener.onInterstitialAdFailedToLoad(evvitraAdError);
            }
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    @Override
    public final void onAdShowFailure(EvvitraAdError evvitraAdError) {
        // Show failures are only logged; the interstitial listener is never told about them.
        AdLog.log("EvvitraInterstitialManager onAdShowFailure ");
    }

    @Override
    public final void onAdClick() {
        try {
            AdLog.log("EvvitraInterstitialManager onAdClick ");
            EvvitraInterstitialListener evvitraInterstitialListener = this.manager.evvitraInterstitialListener;
            if (evvitraInterstitialListener != null) {
                evvitraInterstitialListener.onInterstitialAdClick();
            }
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    @Override
    public final void onAdClose() {
        try {
            AdLog.log("EvvitraInterstitialManager onAdClose ");
            EvvitraInterstitialListener evvitraInterstitialListener = this.manager.evvitraInterstitialListener;
            if (evvitraInterstitialListener != null) {
                evvitraInterstitialListener.onInterstitialAdClose();
            }
            // destroy runs after the close callback. If that callback throws, destroy is skipped,
            // because both calls sit in the same try.
            this.manager.destroy();
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    @Override
    public final void onAdLoaded(View view, double price) {
        try {
            AdLog.log("EvvitraInterstitialManager onAdLoaded price=" + price + " isFinished=");
            EvvitraInterstitialListener evvitraInterstitialListener = this.manager.evvitraInterstitialListener;
            if (evvitraInterstitialListener != null) {
                // Only the price reaches the listener; the loaded view is not passed on.
                evvitraInterstitialListener.onInterstitialAdLoaded(price);
            }
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    @Override
    public final void onAdExposure() {
        try {
            AdLog.log("EvvitraInterstitialManager onAdExposure ");
            EvvitraInterstitialListener evvitraInterstitialListener = this.manager.evvitraInterstitialListener;
            if (evvitraInterstitialListener != null) {
                evvitraInterstitialListener.onInterstitialAdImpression();
            }
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }
}
