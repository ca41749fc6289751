package cn.evvitra.ad.total.mix.core.splash;

import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;

/**
 * 开屏广告回调
 */
public interface EvvitraSplashListener {

    /**
     * 广告加载成功
     *
     * @param price 广告价格
     */
    void onSplashAdLoaded(double price);

    /**
     * 广告加载失败
     */
    void onSplashAdFailedToLoad(EvvitraAdError evvitraAdError);

    /**
     * 广告展示失败
     */
    void onSplashAdShowFailure(EvvitraAdError evvitraAdError);

    /**
     * 广告点击
     */
    void onSplashAdClick();

    /**
     * 广告曝光
     */
    void onSplashAdImpression();

    /**
     * 广告关闭
     */
    void onSplashAdClose();
}
