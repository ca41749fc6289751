package cn.evvitra.ad.total.mix.core.feed;

import android.view.View;

import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;

/**
 * 信息流(模板)广告回调
 */
public interface EvvitraFeedListener {

    /**
     * 广告加载并渲染成功
     *
     * @param adView 渲染好的广告视图
     * @param price  广告价格
     */
    void onFeedAdLoaded(View adView, double price);

    /**
     * 广告加载失败
     */
    void onFeedAdFailedToLoad(EvvitraAdError evvitraAdError);

    /**
     * 广告点击
     */
    void onFeedAdClick();

    /**
     * 广告关闭
     */
    void onFeedAdClose();

    /**
     * 广告曝光
     */
    void onAdFeedImpression();
}
