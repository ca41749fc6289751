/*
 * Turns video player events of a splash ad into tracking and callbacks through the
 * SplashLoadListener it holds. Click events report the click and route it through
 * SplashAdManager.handleAdClick when the ad has a response bean. Playback events send the VAST
 * event URLs registered for the holder's videoModel, and a few of them also call the holder's
 * adListener. splashAd and its splashHolder must be non-null, since most methods dereference them
 * without a check.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;
import cn.evvitra.ad.total.mix.ad.vastvideo.VideoAdEvent;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

/**
 * 开屏视频事件监听
 */
public final class SplashVideoListener implements VideoEventListener {

    public final SplashLoadListener splashAd;

    public SplashVideoListener(SplashLoadListener splashAd) {
        this.splashAd = splashAd;
    }

    @Override
    final public void onFirstImageClick(ClickType clickType) {
        //首帧点击
        EvvitraLog.i("EvvitraCustomSplashManager onAdVideoFirstImageClick=");
        EvvitraResponseLocalBean responseBean = splashAd.responseBean;
        if (null != responseBean) {
            AdClickReporter.reportClick(responseBean);
            SplashAdManager.handleAdClick(splashAd.splashHolder, clickType, splashAd.responseBean.getDeeplink(), splashAd.responseBean.getLdp());
        }
    }

    /**
     * A click on the video surface counts only when the AdConfigManager singleton has isHotspot
     * set; otherwise the click is neither reported nor handled.
     */
    @Override
    final public void onVideoClick(ClickType clickType) {
        //视频点击
        EvvitraLog.i("EvvitraCustomSplashManager onAdVideoClick=");
        //只有在热区开关才可以跳转视频
        if (null != splashAd.responseBean) {
            AdConfigManager configManager = AdConfigManager.getInstance();
            if (configManager.isHotspot) {
                AdClickReporter.reportClick(splashAd.responseBean);
                SplashAdManager.handleAdClick(splashAd.splashHolder, clickType, splashAd.responseBean.getDeeplink(), splashAd.responseBean.getLdp());
            }
        }
    }

    @Override
    final public void onVideoRewind() {
        //倒带
        EvvitraLog.i("EvvitraCustomSplashManager onAdVideoRewind=");
        EvvitraLog.i("EvvitraVideoEventUtils onSkipTrack");
        // Each of these event methods sends the URLs for one VideoAdEvent, with a fixed label
        // string passed along to VideoEventUtils.
        VideoEventUtils.sendVideoEventUrls(splashAd.splashHolder.videoModel, VideoAdEvent.Event.AD_REWIND, "adx_video_ad_rewind");
    }

    @Override
    final public void onVideoComplete() {
        //完成
        EvvitraLog.i("EvvitraCustomSplashManager onAdVideoComplete=");
        EvvitraLog.i("EvvitraVideoEventUtils onCompleteTrack");
        VideoEventUtils.sendVideoEventUrls(splashAd.splashHolder.videoModel, VideoAdEvent.Event.AD_COMPLETE, "adx_video_ad_complete");
        if (null != splashAd.splashHolder.adListener) {
            splashAd.splashHolder.adListener.onAdSkipped();
        }
    }

    @Override
    final public void onVideoMute() {
        //静音
        EvvitraLog.i("EvvitraCustomSplashManager onAdVideoMute=");
        EvvitraLog.i("EvvitraVideoEventUtils onMuteTrack");
        VideoEventUtils.sendVideoEventUrls(splashAd.splashHolder.videoModel, VideoAdEvent.Event.AD_MUTE, "adx_video_ad_mute");
    }

    @Override
    final public void onVideoPause() {
        //暂停播放
        EvvitraLog.i("EvvitraCustomSplashManager onAdVideoPause=");
        EvvitraLog.i("EvvitraVideoEventUtils onPauseTrack");
        VideoEventUtils.sendVideoEventUrls(splashAd.splashHolder.videoModel, VideoAdEvent.Event.AD_PAUSE, "adx_video_ad_pause");
    }

    @Override
    final public void onVideoUnmute() {
        //取消静音
        EvvitraLog.i("EvvitraCustomSplashManager onAdVideoUnMute=");
        EvvitraLog.i("EvvitraVideoEventUtils onUnMuteTrack");
        VideoEventUtils.sendVideoEventUrls(splashAd.splashHolder.videoModel, VideoAdEvent.Event.AD_UNMUTE, "adx_video_ad_unmute");
    }

    @Override
    final public void onVideoCreative() {
        //创意展示
        EvvitraLog.i("EvvitraCustomSplashManager onAdVideoCreative=");
        EvvitraLog.i("EvvitraVideoEventUtils onCreativeTrack");
        VideoEventUtils.sendVideoEventUrls(splashAd.splashHolder.videoModel, VideoAdEvent.Event.AD_CREATIVEVIEW, "adx_video_ad_creativeview");
    }

    @Override
    final public void onVideoResume() {
        //取消暂停 继续播放
        EvvitraLog.i("EvvitraCustomSplashManager onAdVideoResume=");
        EvvitraLog.i("EvvitraVideoEventUtils onResumeTrack");
        VideoEventUtils.sendVideoEventUrls(splashAd.splashHolder.videoModel, VideoAdEvent.Event.AD_RESUME, "adx_video_ad_resume");
    }

    /**
     * The platform error's own code and message are passed to the listener's onPlayFailure after
     * the error URLs are sent, so evvitraAdBaseError must be non-null when a listener is set.
     */
    @Override
    final public void onVideoPlayError(EvvitraAdBaseError evvitraAdBaseError) {
        //视频播放错误
        EvvitraLog.i("EvvitraCustomSplashManager onAdVideoPlayError=");
        EvvitraLog.i("EvvitraVideoEventUtils onErrorTrack");
        VideoEventUtils.sendVideoEventUrls(splashAd.splashHolder.videoModel, VideoAdEvent.Event.AD_ERROR, "adx_video_ad_error");
        if (null != splashAd.splashHolder.adListener) {
            splashAd.splashHolder.adListener.onPlayFailure(evvitraAdBaseError.getErrorCode(), evvitraAdBaseError.getErrorMessage());
        }
    }

    @Override
    final public void onVideoPlaying() {
        EvvitraLog.i("EvvitraCustomSplashManager onAdVideoPlaying=");
    }

    /**
     * Events without a dedicated method are forwarded through reportVideoEvent instead of a fixed
     * URL set and label.
     */
    @Override
    final public void onVideoEvent(VideoAdEvent.Event event) {
        EvvitraLog.i("EvvitraCustomSplashManager onAdVideoPlaying event");
        VideoEventUtils.reportVideoEvent(splashAd.splashHolder.videoModel, event);
    }

    @Override
    final public void onVideoStart() {
        //视频开始
        EvvitraLog.i("EvvitraCustomSplashManager onAdVideoStart=");
        EvvitraLog.i("EvvitraVideoEventUtils onStartTrack");
        VideoEventUtils.sendVideoEventUrls(splashAd.splashHolder.videoModel, VideoAdEvent.Event.AD_START, "adx_video_ad_start");
        if (null != splashAd.splashHolder.adListener) {
            splashAd.splashHolder.adListener.onAdClosed();
        }
    }

    /**
     * Unlike the other click paths, the deeplink passed is empty and the target comes from the
     * caller's url rather than from the response bean.
     */
    @Override
    final public void onWebViewClick(ClickType click, String url) {
        //视频播放点击跳转 url
        EvvitraLog.i("EvvitraCustomSplashManager onAdWebViewClick=");
        if (null != splashAd.responseBean) {
            AdClickReporter.reportClick(splashAd.responseBean);
            SplashAdManager.handleAdClick(splashAd.splashHolder, click, "", url);
        }
    }
}
