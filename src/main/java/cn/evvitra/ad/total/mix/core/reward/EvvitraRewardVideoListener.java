package cn.evvitra.ad.total.mix.core.reward;

import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;

/**
 * 激励视频广告回调
 */
public interface EvvitraRewardVideoListener {

    /**
     * 广告加载成功(视频已下载)
     *
     * @param price 广告价格
     */
    void onRewardedVideoAdLoaded(double price);

    /**
     * 广告加载失败
     */
    void onRewardedVideoAdFailedToLoad(EvvitraAdError evvitraAdError);

    /**
     * 展示或播放失败
     */
    void onRewardedVideoAdError(EvvitraAdError evvitraAdError);

    /**
     * 视频开始播放
     */
    void onRewardedVideoAdPlayStart();

    /**
     * 广告曝光
     */
    void onRewardedVideoAdImpression();

    /**
     * 广告点击
     */
    void onRewardedVideoAdClick();

    /**
     * 发放奖励
     */
    void onRewardedVideoAdReward();

    /**
     * 视频播放结束
     */
    void onRewardedVideoAdEnd();

    /**
     * 广告关闭
     */
    void onRewardedVideoAdClose();
}
