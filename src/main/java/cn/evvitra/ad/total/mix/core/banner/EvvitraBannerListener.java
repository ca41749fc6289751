package cn.evvitra.ad.total.mix.core.banner;

import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;

/**
 * Banner广告回调
 */
public interface EvvitraBannerListener {

    /**
     * 广告加载成功
     *
     * @param price 广告价格
     */
    void onBannerAdLoaded(double price);

    /**
     * 广告加载失败
     */
    void onBannerAdFailedToLoad(EvvitraAdError evvitraAdError);

    /**
     * 广告点击
     */
    void onBannerAdClicked();

    /**
     * 广告关闭
     */
    void onBannerAdClosed();

    /**
     * 广告曝光
     */
    void onBannerAdImpression();
}
