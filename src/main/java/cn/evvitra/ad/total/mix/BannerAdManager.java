/*
 * Loads banner ads for one slot. The constructor turns the slot config into the inherited
 * callback, and loadPlacement builds a fresh AdSourceManager for each placement, with its banner
 * events routed back through BannerListenerForwarder. Errors reach the public listener through
 * onAdFailure, and releaseAd drops the listener after the base release has run.
 */
package cn.evvitra.ad.total.mix;

import android.content.Context;

import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;
import cn.evvitra.ad.total.mix.core.bean.EvvitraServiceConfig;
import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;
import cn.evvitra.ad.total.mix.core.config.EvvitraSlotConfig;

public final class BannerAdManager extends AdManagerBase {
    /**
     * Receives failures from onAdError and loadPlacement; releaseAd clears it, so onAdError
     * delivers nothing after a release.
     */
    public AdEventListener listener;

    public BannerAdManager(Context context, EvvitraSlotConfig config) {
        super(context);
        try {
            // The second argument is passed as is to SlotConfigConverter; if conversion throws,
            // callback keeps its previous value and the error is only reported.
            this.callback = SlotConfigConverter.convert(config, 2);
        } catch (Throwable throwable) {
            ErrorReporter.getInstance().report(throwable);
        }
    }

    @Override
    public final void releaseAd() {
        try {
            super.releaseAd();
            if (listener != null) {
                listener = null;
            }
        } catch (Throwable throwable) {
            ErrorReporter.instance.report(throwable);
        }
    }

    @Override
    public final void onAdError(EvvitraAdError adError) {
        try {
            if (listener != null) {
                listener.onAdFailure(adError);
            }
        } catch (Throwable throwable) {
            ErrorReporter.instance.report(throwable);
        }
    }

    @Override
    public final void loadPlacement(EvvitraServiceConfig.DataBean.AdBean.PlacementBean placement) {
        try {
            // Any earlier source is released and dropped first, so the manager holds at most one
            // AdSourceManager at a time.
            if (adImpl != null) {
                adImpl.release();
                adImpl = null;
            }
            // A null context ends the load with LOAD_AD_CONTEXT_IS_NULL before any source is
            // created.
            if (context == null) {
                EvvitraLog.log("EvvitraBannerManager onAdLoadFailure  isFinished=");
                listener.onAdFailure(new EvvitraAdError(EvvitraAdBaseError.LOAD_AD_CONTEXT_IS_NULL.getErrorCode(), EvvitraAdBaseError.LOAD_AD_CONTEXT_IS_NULL.getErrorMessage()));
                return;
            }
            this.adImpl = new AdSourceManager(context, callback, placement);
            // Banner callbacks come back through a forwarder that holds this manager.
            adImpl.loadBanner(new BannerListenerForwarder(this));
        } catch (Throwable throwable) {
            ErrorReporter.instance.report(throwable);
        }
    }
}
