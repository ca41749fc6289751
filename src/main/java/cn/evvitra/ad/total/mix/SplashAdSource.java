/*
 * Splash ad source. The constructor converts the slot config with SlotConfigConverter using
 * argument 4. loadPlacement builds an AdSourceManager for the chosen placement and starts a splash
 * load with a SplashAdCallback bound to this source. Load errors go to splashListener. releaseAd
 * runs the base release first, then releases the manager and drops the listener.
 */
package cn.evvitra.ad.total.mix;

import android.content.Context;

import cn.evvitra.ad.total.mix.core.bean.EvvitraServiceConfig;
import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;
import cn.evvitra.ad.total.mix.core.config.EvvitraSlotConfig;
import cn.evvitra.ad.total.mix.core.splash.EvvitraSplashListener;

/**
 * @description splash广告源
 */
public final class SplashAdSource extends AdManagerBase {
    public EvvitraSplashListener splashListener;

    public SplashAdSource(Context context, EvvitraSlotConfig config) {
        super(context);
        this.callback = SlotConfigConverter.convert(config, 4);
    }

    @Override
    public final void loadPlacement(EvvitraServiceConfig.DataBean.AdBean.PlacementBean bean) {
        try {
            // Each call builds a new manager and assigns it to adImpl, so releaseAd only reaches
            // the manager from the most recent placement.
            this.adImpl = new AdSourceManager(context, callback, bean);
            adImpl.loadSplash(new SplashAdCallback(this));
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    @Override
    public final void releaseAd() {
        super.releaseAd();
        try {
            if (adImpl != null) {
                adImpl.release();
            }
            if (splashListener != null) splashListener = null;
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    @Override
    public final void onAdError(EvvitraAdError error) {
        if (splashListener != null) {
            splashListener.onSplashAdFailedToLoad(error);
        }
    }
}
