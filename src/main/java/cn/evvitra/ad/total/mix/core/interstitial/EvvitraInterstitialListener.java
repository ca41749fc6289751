package cn.evvitra.ad.total.mix.core.interstitial;

import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;

/**
 * 插屏广告回调
 */
public interface EvvitraInterstitialListener {

    /**
     * 广告加载成功
     *
     * @param price 广告价格
     */
    void onInterstitialAdLoaded(double price);

    /**
     * 广告加载失败
     */
    void onInterstitialAdFailedToLoad(EvvitraAdError evvitraAdError);

    /**
     * 广告展示失败
     */
    void onInterstitialAdShowFailure(EvvitraAdError evvitraAdError);

    /**
     * 广告曝光
     */
    void onInterstitialAdImpression();

    /**
     * 广告点击
     */
    void onInterstitialAdClick();

    /**
     * 广告关闭
     */
    void onInterstitialAdClose();
}
