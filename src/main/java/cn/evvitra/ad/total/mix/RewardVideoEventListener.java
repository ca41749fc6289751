package cn.evvitra.ad.total.mix;

import android.view.View;

import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;
import cn.evvitra.ad.total.mix.ad.reward.EvvitraRewardVideoActivity;
import cn.evvitra.ad.total.mix.ad.vastvideo.VideoAdEvent;
import cn.evvitra.ad.total.mix.ad.vastvideo.VideoModel;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

/**
 * Player events of the reward activity: VAST trackers, the countdown, the reward when the video
 * has played to its end, then the end card (or the close button when there is none).
 */
public final class RewardVideoEventListener implements VideoAdListener {

    public final EvvitraRewardVideoActivity activity;

    public RewardVideoEventListener(EvvitraRewardVideoActivity activity) {
        this.activity = activity;
    }

    private VideoPlaybackCallback callback() {
        AdHolderWrapper holder = activity.adHolder;
        return holder != null ? holder.holder.listener : null;
    }

    @Override
    public void onVideoCreative() {
        VideoEventUtils.sendVideoEventUrls(activity.videoModel, VideoAdEvent.Event.AD_CREATIVEVIEW, "adx_video_ad_creativeview");
    }

    @Override
    public void onVideoStart() {
        EvvitraLog.log("EvvitraRewardVideoActivity onAdVideoStart");
        VideoEventUtils.sendVideoEventUrls(activity.videoModel, VideoAdEvent.Event.AD_START, "adx_video_ad_start");
        VideoPlaybackCallback callback = callback();
        if (callback != null) {
            callback.onAdVideoStart();
        }
    }

    @Override
    public void onProgress(int current, int total, int remaining) {
        activity.duration = current;
        if (activity.bottomView != null && activity.bottomView.timeView != null) {
            activity.bottomView.timeView.setRemaining(remaining);
        }
        VideoPlaybackCallback callback = callback();
        if (callback != null) {
            callback.onAdVideoPlaying(current, total);
        }
    }

    @Override
    public void onVideoEvent(VideoAdEvent.Event event) {
        VideoEventUtils.reportVideoEvent(activity.videoModel, event);
    }

    @Override
    public void onVideoPause() {
        VideoEventUtils.sendVideoEventUrls(activity.videoModel, VideoAdEvent.Event.AD_PAUSE, "adx_video_ad_pause");
    }

    @Override
    public void onVideoResume() {
        VideoEventUtils.sendVideoEventUrls(activity.videoModel, VideoAdEvent.Event.AD_RESUME, "adx_video_ad_resume");
    }

    @Override
    public void onVideoMute() {
        VideoEventUtils.sendVideoEventUrls(activity.videoModel, VideoAdEvent.Event.AD_MUTE, "adx_video_ad_mute");
    }

    @Override
    public void onVideoUnmute() {
        VideoEventUtils.sendVideoEventUrls(activity.videoModel, VideoAdEvent.Event.AD_UNMUTE, "adx_video_ad_unmute");
    }

    @Override
    public void onVideoEnd() {
        EvvitraLog.log("EvvitraRewardVideoActivity onAdVideoEnd");
        VideoModel videoModel = activity.videoModel;
        VideoEventUtils.sendVideoEventUrls(videoModel, VideoAdEvent.Event.AD_COMPLETE, "adx_video_ad_complete");
        if (activity.videoView != null) {
            activity.duration = Math.round(activity.videoView.getCurrentPosition() / 1000.0f);
        }
        if (activity.bottomView != null && activity.bottomView.timeView != null) {
            activity.bottomView.timeView.setRemaining(0);
        }
        VideoPlaybackCallback callback = callback();
        if (callback != null) {
            callback.onAdReward();
            callback.onAdVideoPlayComplete();
        }
        try {
            if (videoModel != null && videoModel.isHasEndCard() && activity.endCardView != null) {
                activity.endCardView.setData(videoModel.getEndCardCreativeModel());
                activity.endCardView.endCardTracker = new RewardEndCardListener(activity);
                activity.endCardView.setVisibility(View.VISIBLE);
                if (activity.modelContainer != null) {
                    activity.modelContainer.setVisibility(View.GONE);
                }
            }
            if (activity.closeContainer != null) {
                activity.closeContainer.setVisibility(View.VISIBLE);
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    @Override
    public void onPlayError(EvvitraAdBaseError error) {
        EvvitraLog.log("EvvitraRewardVideoActivity onAdVideoPlayError");
        VideoEventUtils.sendVideoEventUrls(activity.videoModel, VideoAdEvent.Event.AD_ERROR, "adx_video_ad_error");
        VideoPlaybackCallback callback = callback();
        if (callback != null && error != null) {
            callback.onAdPlayFailure(error.getErrorCode(), error.getErrorMessage());
        }
        activity.finish();
    }

    @Override
    public void onAdClick(ClickType clickType) {
        EvvitraResponseLocalBean responseBean = EvvitraRewardVideoActivity.adData;
        if (responseBean != null && AdConfigManager.getInstance().isHotspot) {
            ClickReporter.report(responseBean);
            EvvitraRewardVideoActivity.reportClick(activity, clickType, responseBean.getDeeplink(), responseBean.getLdp());
        }
    }
}
