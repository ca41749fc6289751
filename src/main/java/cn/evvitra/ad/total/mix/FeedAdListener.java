package cn.evvitra.ad.total.mix;

import android.widget.FrameLayout;

/**
 * description ：信息流监听
 */
public interface FeedAdListener {
    /**
     * 广告关闭
     */
    void onAdClosed();

    /**
     * 广告展示错误
     */
    void onAdError(int code, String message);

    /**
     * 广告渲染完成
     *
     * @param feedAdLayout 相应view
     * @param price        竞价
     */
    void onAdRendered(FrameLayout feedAdLayout, double price);

    /**
     * 广告展示
     */
    void onAdShown();

    /**
     * 广告加载失败
     *
     * @param code    错误码
     * @param message 错误信息
     */
    void onAdLoadError(int code, String message);

    /**
     * 广告点击
     */
    void onAdClicked();

    /**
     * 广告渲染错误
     *
     * @param code    错误码
     * @param message 错误信息
     */
    void onAdRenderError(int code, String message);

    /**
     * 广告跳过
     */
    void onAdSkipped();

    /**
     * 视频播放开始
     */
    void onVideoStart();

    /**
     * 视频播放结束
     */
    void onVideoComplete();

    /**
     * 视频暂停
     */
    void onVideoPause();

    /**
     * 视频继续播放
     */
    void onVideoResume();
}
