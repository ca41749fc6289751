/*
 * Validates a banner config, builds an EvvitraBannerAdView and starts its data request, reporting
 * config problems through the feed listener. The listener must be assigned to bannerListener
 * before loadAd, because it is copied into the new view when the view is created and is also used
 * for early errors.
 */
package cn.evvitra.ad.total.mix;

import android.content.Context;

import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdapterADConfig;

/**
 * 自定义横幅广告实现类
 * 负责横幅广告的配置验证、加载、错误处理和回调转发
 */
public final class BannerAdLoader {
    public final EvvitraAdapterADConfig adConfig;
    public final Context context;
    public EvvitraBannerAdView bannerManager;
    public FeedAdListener bannerListener;

    public BannerAdLoader(Context context, EvvitraAdapterADConfig evvitraAdapterADConfig) {
        this.adConfig = evvitraAdapterADConfig;
        this.context = context;
    }

    /**
     * 加载广告
     */
    public final void loadAd() {
        try {
            // 验证广告配置
            if (adConfig == null) {
                AdLog.log("EvvitraCustomBannerAd loadAd: evvitraAdapterADConfig is null");
                // With no listener set, a null or invalid config ends the call without any
                // callback.
                if (bannerListener != null) {
                    bannerListener.onAdError(
                            EvvitraAdBaseError.AD_CONFIG_IS_NULL.getErrorCode(),
                            EvvitraAdBaseError.AD_CONFIG_IS_NULL.getErrorMessage()
                    );
                }
                return;
            }

            // 验证配置参数
            EvvitraAdBaseError error = AdConfigValidator.validate(adConfig);
            if (error != null) {
                if (bannerListener != null) {
                    bannerListener.onAdError(error.getErrorCode(), error.getErrorMessage());
                }
                return;
            }

            // 创建横幅广告管理器并设置回调监听器
            bannerManager = new EvvitraBannerAdView(context, adConfig);
            // Each call replaces bannerManager with a fresh view, so an earlier view is no longer
            // referenced here.
            bannerManager.setBannerAdListener(bannerListener);

            // 加载横幅广告
            EvvitraBannerAdView manager = bannerManager;
            try {
                // Cleared before the request, whose result goes to a BannerLoadListener that holds
                // this same view.
                manager.isAdLoaded = false;
                AdLog.log("EvvitraCustomBannerAdManager loadBanner");
                AdDataProxy.requestAdData(manager.config, new BannerLoadListener(manager));
            } catch (Throwable e) {
                // A failure while starting the request is reported here, and the new view stays in
                // place with isAdLoaded false.
                ErrorReporter.instance.report(e);
            }
        } catch (Throwable error) {
            ErrorReporter.instance.report(error);
        }
    }
}
