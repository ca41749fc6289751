package cn.evvitra.ad.total.mix;

import android.app.Activity;
import android.content.Context;

import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdapterADConfig;

/**
 * @description: 加载自定义插屏广告; each load builds a new InterstitialAdManager2 and requests its ad.
 */
public final class InterstitialAdManager {

    public final Context context;
    public final EvvitraAdapterADConfig adConfig;
    /**
     * Must be set before loadAd; the manager of a load keeps the value it was given.
     */
    public FeedAdListener listener;
    public InterstitialAdManager2 adManager;

    public InterstitialAdManager(Context context, EvvitraAdapterADConfig adConfig) {
        this.context = context;
        this.adConfig = adConfig;
    }

    public void loadAd() {
        try {
            EvvitraLog.log("EvvitraCustomInterstitialAd loadAd");
            if (adConfig == null) {
                if (listener != null) {
                    EvvitraAdBaseError error = EvvitraAdBaseError.AD_CONFIG_IS_NULL;
                    listener.onAdError(error.getErrorCode(), error.getErrorMessage());
                }
                return;
            }
            EvvitraAdBaseError validateError = AdConfigValidator.validate(adConfig);
            if (validateError != null) {
                if (listener != null) {
                    listener.onAdError(validateError.getErrorCode(), validateError.getErrorMessage());
                }
                return;
            }
            destroy();
            adManager = new InterstitialAdManager2(context, adConfig, listener);
            AdDataProxy.requestAdData(adConfig, new ParseCallback(adManager));
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    public void load() {
        loadAd();
    }

    public void show(Activity activity) {
        if (adManager != null) {
            adManager.showInterstitial(activity != null ? activity : context);
        } else if (listener != null) {
            EvvitraAdBaseError error = EvvitraAdBaseError.AD_NOT_LOAD_ERROR;
            listener.onAdError(error.getErrorCode(), error.getErrorMessage());
        }
    }

    /** Releases the rendered ad of the last load. */
    public void destroy() {
        try {
            if (adManager != null && adManager.adLoader != null) {
                adManager.adLoader.release();
                adManager.adLoader = null;
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }
}
