/*
 * Loads a custom native ad for an activity and keeps one CustomNativeAdManager at a time. loadAd
 * checks the config and stops after reporting a null-config or validation error to nativeListener.
 * Otherwise it tears down the previous manager's exposure tracker, native ad and click timer, then
 * builds a new manager, gives it the current listener and starts its data load.
 */
package cn.evvitra.ad.total.mix;

import android.app.Activity;

import cn.evvitra.ad.total.mix.base.adapter.EvvitraNativeAdvert;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdapterADConfig;

/**
 * @description: 加载自定义原生广告
 */
public final class NativeAdLoader2 {
    public final EvvitraAdapterADConfig adConfig;
    public CustomNativeAdManager loader;
    public final Activity activity;
    /**
     * Set this before calling loadAd. It is copied into each new manager when the manager is
     * created, so changing it later does not reach an ad that is already loading.
     */
    public NativeAdCallback nativeListener;

    public NativeAdLoader2(Activity activity, EvvitraAdapterADConfig adConfig) {
        this.activity = activity;
        this.adConfig = adConfig;
    }

    public final void loadAd() {
        try {
            EvvitraLog.log("EvvitraCustomNativeAd loadAd");
            if (adConfig == null) {
                EvvitraLog.log("EvvitraCustomNativeAd loadAd: evvitraAdapterADConfig is null");
                if (nativeListener != null) {
                    EvvitraAdBaseError error = EvvitraAdBaseError.AD_CONFIG_IS_NULL;
                    nativeListener.onAdFailed(error.getErrorCode(), error.getErrorMessage());
                }
                return;
            }

            // The validator returns null when the config passes. A non-null error ends the load
            // before the previous ad is released, so a bad config leaves the old ad in place.
            EvvitraAdBaseError validateError = AdConfigValidator.validate(adConfig);
            if (validateError != null) {
                if (nativeListener != null) {
                    nativeListener.onAdFailed(validateError.getErrorCode(), validateError.getErrorMessage());
                }
                return;
            }

            // 释放上一次加载的广告
            if (loader != null) {
                // Teardown has its own catch, so a failure while releasing the old ad is reported
                // and the new load still goes ahead.
                try {
                    if (loader.exposureTracker != null) {
                        loader.exposureTracker.release();
                        loader.exposureTracker = null;
                    }
                    EvvitraNativeAdvert nativeAdvert = loader.nativeAdvert;
                    if (nativeAdvert != null) {
                        nativeAdvert.destroy();
                        loader.nativeAdvert = null;
                    }
                    if (loader.clickHandler != null) {
                        loader.clickHandler.cancelTimer();
                        loader.clickHandler = null;
                    }
                } catch (Throwable e) {
                    ErrorReporter.CrashReporter.report(e);
                }
            }

            // The manager is replaced even if teardown stopped partway.
            loader = new CustomNativeAdManager(activity, adConfig);
            loader.nativeLoader = nativeListener;
            loader.loadData();
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }
}
