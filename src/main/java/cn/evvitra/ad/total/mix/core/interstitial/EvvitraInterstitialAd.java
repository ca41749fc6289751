package cn.evvitra.ad.total.mix.core.interstitial;

import android.app.Activity;

import cn.evvitra.ad.total.mix.AdRequestValidator;
import cn.evvitra.ad.total.mix.AdSourceManager;
import cn.evvitra.ad.total.mix.ErrorReporter;
import cn.evvitra.ad.total.mix.InterstitialManager;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;
import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;
import cn.evvitra.ad.total.mix.core.config.EvvitraSlotConfig;

import java.lang.ref.WeakReference;

/**
 * 插屏广告
 */
public class EvvitraInterstitialAd {

    /**
     * Replaced on each loadAd call. The previous manager is released first.
     */
    private InterstitialManager interstitialManager;
    private WeakReference<Activity> activityWeakReference;
    private final EvvitraSlotConfig evvitraSlotConfig;
    private EvvitraInterstitialListener evvitraInterstitialListener;

    /**
     * 插屏广告
     *
     * @param activity          上下文
     * @param evvitraSlotConfig 请求广告参数
     */
    public EvvitraInterstitialAd(Activity activity, EvvitraSlotConfig evvitraSlotConfig) {
        this.activityWeakReference = new WeakReference<>(activity);
        this.evvitraSlotConfig = evvitraSlotConfig;
    }

    /**
     * 加载插屏广告
     */
    public void loadAd() {
        try {
            if (interstitialManager != null) {
                interstitialManager.destroy();
            }
            Activity activity = activityWeakReference != null ? activityWeakReference.get() : null;
            interstitialManager = new InterstitialManager(activity, evvitraSlotConfig);
            // The listener is captured at load time.
            interstitialManager.evvitraInterstitialListener = evvitraInterstitialListener;
            //请求参数校验
            EvvitraAdError error = AdRequestValidator.validate(activity, interstitialManager.callback);
            if (error != null) {
                if (evvitraInterstitialListener != null) {
                    evvitraInterstitialListener.onInterstitialAdFailedToLoad(error);
                }
            } else {
                interstitialManager.loadAdConfig();
            }
        } catch (Throwable throwable) {
            ErrorReporter.instance.report(throwable);
        }
    }

    /**
     * 插屏广告显示
     *
     * @param activity 上下文
     */
    public void showAd(Activity activity) {
        try {
            AdSourceManager adSource = interstitialManager != null ? interstitialManager.adImpl : null;
            if (activity == null || adSource == null || adSource.finalAdSource == null) {
                if (evvitraInterstitialListener != null) {
                    EvvitraAdBaseError error = EvvitraAdBaseError.AD_NOT_READY_ERROR;
                    evvitraInterstitialListener.onInterstitialAdShowFailure(new EvvitraAdError(error.getErrorCode(), error.getErrorMessage()));
                }
                return;
            }
            adSource.finalAdSource.showAd(activity);
        } catch (Throwable throwable) {
            ErrorReporter.instance.report(throwable);
        }
    }

    /**
     * 销毁
     */
    public void destroy() {
        try {
            if (interstitialManager != null) {
                interstitialManager.destroy();
                interstitialManager = null;
            }
            if (activityWeakReference != null) {
                activityWeakReference.clear();
                activityWeakReference = null;
            }
        } catch (Throwable throwable) {
            ErrorReporter.instance.report(throwable);
        }
    }

    /**
     * 设置插屏广告回调; applies to loadAd calls made afterwards.
     */
    public void setEvvitraInterstitialListener(EvvitraInterstitialListener evvitraInterstitialListener) {
        this.evvitraInterstitialListener = evvitraInterstitialListener;
    }
}
