package cn.evvitra.ad.total.mix;

import android.widget.FrameLayout;

/**
 * description ：信息流监听
 * Callers use the first names; their meaning as the source callbacks see it: onAdRendered = loaded,
 * onAdError = load failure, onAdShown = render success, onAdLoadError = show failure, onAdClicked
 * = close, onVideoStart = exposure, onVideoComplete = click. Each hands on to the plain name, so an
 * implementor may override either.
 */
public interface FeedAdListener {
    /**
     * 广告关闭
     */
    default void onAdClosed() {
        onAdClose();
    }

    /**
     * 广告展示错误
     */
    default void onAdError(int code, String message) {
        onAdLoadFailure(code, message);
    }

    /**
     * 广告渲染完成
     *
     * @param feedAdLayout 相应view
     * @param price        竞价
     */
    default void onAdRendered(FrameLayout feedAdLayout, double price) {
        onAdLoaded(feedAdLayout, price);
    }

    /**
     * 广告展示
     */
    default void onAdShown() {
        onAdRenderSuccess();
    }

    /**
     * 广告加载失败
     *
     * @param code    错误码
     * @param message 错误信息
     */
    default void onAdLoadError(int code, String message) {
        onAdShowFailure(code, message);
    }

    /**
     * 广告点击
     */
    default void onAdClicked() {
        onAdClose();
    }

    /**
     * 广告渲染错误
     *
     * @param code    错误码
     * @param message 错误信息
     */
    default void onAdRenderError(int code, String message) {
        onAdRenderFailure(code, message);
    }

    /**
     * 广告跳过
     */
    default void onAdSkipped() {
    }

    /**
     * 视频播放开始
     */
    default void onVideoStart() {
        onAdExposure();
    }

    /**
     * 视频播放结束
     */
    default void onVideoComplete() {
        onAdClick();
    }

    /**
     * 视频暂停
     */
    default void onVideoPause() {
    }

    /**
     * 视频继续播放
     */
    default void onVideoResume() {
    }

    default void onAdLoaded(FrameLayout view, double price) {
    }

    default void onAdLoadFailure(int code, String message) {
    }

    default void onAdRenderSuccess() {
    }

    default void onAdShowFailure(int code, String message) {
    }

    default void onAdRenderFailure(int code, String message) {
    }

    default void onAdClose() {
    }

    default void onAdExposure() {
    }

    default void onAdClick() {
    }

    /**
     * A video that cannot play: a show failure.
     */
    default void onPlayFailure(int code, String message) {
        onAdLoadError(code, message);
    }
}
