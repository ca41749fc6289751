package cn.evvitra.ad.total.mix.core.banner;

import android.content.Context;
import android.widget.FrameLayout;

import cn.evvitra.ad.total.mix.AdRequestValidator;
import cn.evvitra.ad.total.mix.BannerAdListenerAdapter;
import cn.evvitra.ad.total.mix.BannerAdManager;
import cn.evvitra.ad.total.mix.ErrorReporter;
import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;
import cn.evvitra.ad.total.mix.core.config.EvvitraSlotConfig;

/**
 * Banner广告: 本身是容器视图, 加载成功后广告视图添加在其中
 */
public class EvvitraBannerAd extends FrameLayout {

    /**
     * Read on every event by BannerAdListenerAdapter, so setting it after loadAd still applies.
     */
    public EvvitraBannerListener evvitraBannerListener;
    /**
     * Replaced on each loadAd call. The previous manager is released first.
     */
    private BannerAdManager evvitraBannerManager;
    private EvvitraSlotConfig evvitraSlotConfig;

    /**
     * Banner广告
     *
     * @param context           上下文
     * @param evvitraSlotConfig 请求广告参数
     */
    public EvvitraBannerAd(Context context, EvvitraSlotConfig evvitraSlotConfig) {
        super(context);
        this.evvitraSlotConfig = evvitraSlotConfig;
    }

    /**
     * 加载Banner广告
     */
    public void loadAd() {
        try {
            if (evvitraBannerManager != null) {
                evvitraBannerManager.releaseAd();
            }
            BannerAdManager bannerAdManager = new BannerAdManager(getContext(), evvitraSlotConfig);
            evvitraBannerManager = bannerAdManager;
            bannerAdManager.listener = new BannerAdListenerAdapter(this);
            //请求参数校验
            EvvitraAdError error = AdRequestValidator.validate(getContext(), bannerAdManager.callback);
            if (error != null) {
                if (evvitraBannerListener != null) {
                    evvitraBannerListener.onBannerAdFailedToLoad(error);
                }
            } else {
                bannerAdManager.loadAdConfig();
            }
        } catch (Throwable throwable) {
            //Crash上报
            ErrorReporter.instance.report(throwable);
        }
    }

    /**
     * 销毁
     */
    public void destroy() {
        try {
            if (evvitraBannerManager != null) {
                evvitraBannerManager.releaseAd();
                evvitraBannerManager = null;
            }
            removeAllViews();
        } catch (Throwable throwable) {
            //Crash上报
            ErrorReporter.instance.report(throwable);
        }
    }

    /**
     * 设置Banner广告回调
     *
     * @param evvitraBannerListener 回调
     */
    public void setEvvitraBannerListener(EvvitraBannerListener evvitraBannerListener) {
        this.evvitraBannerListener = evvitraBannerListener;
    }
}
