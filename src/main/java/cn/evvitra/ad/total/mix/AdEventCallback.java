package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;
import cn.evvitra.ad.total.mix.ad.vastvideo.VideoAdEvent;
import cn.evvitra.ad.total.mix.ad.vastvideo.VideoModel;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

/**
 * 信息流布局的事件处理(presenter): 点击上报与跳转, 关闭, 视频监测事件。
 * 无参构造供只用 AdEventListener 回调的子类使用, 此时 feedAd 为 null, 布局事件不做处理。
 */
public class AdEventCallback extends AdEventListener {
    public final CustomFeedAdListener feedAd;
    public final VideoModel videoModel;

    public AdEventCallback() {
        this(null, null);
    }

    public AdEventCallback(CustomFeedAdListener feedAd, VideoModel videoModel) {
        this.feedAd = feedAd;
        this.videoModel = videoModel;
    }

    /**
     * 点击: 上报点击监测后按 deeplink 或落地页跳转
     */
    public void onAdClick(ClickType clickType) {
        try {
            if (feedAd == null) {
                return;
            }
            EvvitraLog.log("EvvitraCustomFeedAdManager onAdClick ");
            EvvitraResponseLocalBean responseBean = feedAd.responseBean;
            if (responseBean != null) {
                AdClickReporter.reportClick(responseBean);
                AdSession.handleClick(feedAd.manager, clickType, responseBean.getDeeplink(), responseBean.getLdp());
            }
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    public void onClick(ClickType clickType) {
        onAdClick(clickType);
    }

    public void onEvent(ClickType clickType) {
        onAdClick(clickType);
    }

    public void onAdEvent(ClickType clickType) {
        onAdClick(clickType);
    }

    public void reportClick(ClickType clickType) {
        onAdClick(clickType);
    }

    public void onClickReport(ClickType clickType) {
        onAdClick(clickType);
    }

    /**
     * 关闭按钮: 视频模式下上报关闭事件, 然后通知关闭
     */
    public void onClickEvent(boolean videoMode) {
        try {
            if (feedAd == null) {
                return;
            }
            EvvitraLog.log("EvvitraCustomFeedAdManager onAdClose ");
            if (videoMode) {
                VideoEventUtils.sendVideoEventUrls(videoModel, VideoAdEvent.Event.AD_CLOSE, "adx_video_ad_close");
            }
            FeedAdListener listener = feedAd.manager.listener;
            if (listener != null) {
                listener.onAdClicked();
            }
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    public void onItemClick(Object item) {
        EvvitraLog.log("EvvitraCustomFeedAdManager onItemClick " + item);
    }

    public void onAdStart() {
        VideoEventUtils.sendVideoEventUrls(videoModel, VideoAdEvent.Event.AD_START, "adx_video_ad_start");
    }

    public void onAdPause() {
        VideoEventUtils.sendVideoEventUrls(videoModel, VideoAdEvent.Event.AD_PAUSE, "adx_video_ad_pause");
    }

    public void onAdResume() {
        VideoEventUtils.sendVideoEventUrls(videoModel, VideoAdEvent.Event.AD_RESUME, "adx_video_ad_resume");
    }

    public void onAdSkip() {
        VideoEventUtils.sendVideoEventUrls(videoModel, VideoAdEvent.Event.AD_SKIP, "adx_video_ad_skip");
        if (feedAd != null && feedAd.manager.listener != null) {
            feedAd.manager.listener.onVideoResume();
        }
    }

    public void onAdComplete() {
        VideoEventUtils.sendVideoEventUrls(videoModel, VideoAdEvent.Event.AD_COMPLETE, "adx_video_ad_complete");
    }

    public void onAdClosed() {
        VideoEventUtils.sendVideoEventUrls(videoModel, VideoAdEvent.Event.AD_CLOSE, "adx_video_ad_close");
    }

    public void onAdError(EvvitraAdBaseError error) {
        VideoEventUtils.sendVideoEventUrls(videoModel, VideoAdEvent.Event.AD_ERROR, "adx_video_ad_error");
    }

    public void onVideoEvent(VideoAdEvent.Event event) {
        VideoEventUtils.reportVideoEvent(videoModel, event);
    }

    public void onVideoEnd() {
        EvvitraLog.log("EvvitraCustomFeedAdManager onAdVideoEnd ");
    }

    public void onVideoComplete() {
        EvvitraLog.log("EvvitraCustomFeedAdManager onAdVideoComplete ");
    }
}
