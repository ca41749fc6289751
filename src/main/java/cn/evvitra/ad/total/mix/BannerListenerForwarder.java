package cn.evvitra.ad.total.mix;

import android.view.View;

import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;

/**
 * Relays each ad event of a banner load to the owning BannerAdManager's listener: click, close,
 * exposure, load failure, show failure, and loaded with its view and price. Every method logs the
 * event, forwards it unchanged when the owner's listener is set, and reports any exception instead
 * of letting it reach the source that fired it.
 */
public final class BannerListenerForwarder extends AdEventListener {

        /**
         * The owner's listener is read at each event rather than copied, so a listener set or
         * cleared later is honored by the next event.
         */
        public final BannerAdManager owner;

        public BannerListenerForwarder(BannerAdManager owner) {
            super();
            this.owner = owner;
        }

        @Override
        public void onAdClick() {
            try {
                EvvitraLog.log("EvvitraBannerManager onAdClick");
                // A missing listener drops the event silently after the log line.
                if (owner.listener != null) {
                    owner.listener.onAdClick();
                }
            } catch (Throwable e) {
                ErrorReporter.CrashReporter.report(e);
            }
        }

        @Override
        public void onAdClose() {
            try {
                EvvitraLog.log("EvvitraBannerManager onAdClose");
                if (owner.listener != null) {
                    owner.listener.onAdClose();
                }
            } catch (Throwable e) {
                ErrorReporter.CrashReporter.report(e);
            }
        }

        @Override
        public void onAdExposure() {
            try {
                EvvitraLog.log("EvvitraBannerManager onAdExposure");
                if (owner.listener != null) {
                    owner.listener.onAdExposure();
                }
            } catch (Throwable e) {
                ErrorReporter.CrashReporter.report(e);
            }
        }

        @Override
        public void onAdLoadFailure(EvvitraAdError evvitraAdError) {
            try {
                // The error object passes through as is, keeping its code and message.
                EvvitraLog.log("EvvitraBannerManager onAdLoadFailure  isFinished=");
                if (owner.listener != null) {
                    owner.listener.onAdLoadFailure(evvitraAdError);
                }
            } catch (Throwable e) {
                ErrorReporter.CrashReporter.report(e);
            }
        }

        @Override
        public void onAdShowFailure(EvvitraAdError evvitraAdError) {
            try {
                EvvitraLog.log("EvvitraBannerManager onAdShowFailure  isFinished=");
                if (owner.listener != null) {
                    owner.listener.onAdShowFailure(evvitraAdError);
                }
            } catch (Throwable e) {
                ErrorReporter.CrashReporter.report(e);
            }
        }

        @Override
        public void onAdLoaded(View view, double price) {
            try {
                // The price reaches the listener exactly as received, with no scaling; a loaded
                // price of 1.5 arrives as 1.5.
                EvvitraLog.log("EvvitraBannerManager onAdLoaded price=" + price + " isFinished=");
                if (owner.listener != null) {
                    owner.listener.onAdLoaded(view, price);
                }
            } catch (Throwable e) {
                ErrorReporter.CrashReporter.report(e);
            }
        }
    }
