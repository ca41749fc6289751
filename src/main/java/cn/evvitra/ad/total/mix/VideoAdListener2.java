/*
 * Connects the callbacks of one video player to tracking and to its NativeMediaView. Most
 * lifecycle callbacks send the VideoModel's URLs for the matching VideoAdEvent, tagged with an
 * adx_video_ad label. Clicks go to the layout's exposureListener. Completion also switches the
 * layout to the end card when the model has one. The layout, model and video view are fixed at
 * construction and shared by all callbacks.
 */
package cn.evvitra.ad.total.mix;

import android.view.View;

import cn.evvitra.ad.total.mix.ad.vastvideo.VideoAdEvent;
import cn.evvitra.ad.total.mix.ad.vastvideo.VideoModel;
import cn.evvitra.ad.total.mix.ad.view.video.EvvitraBaseVideoView;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

/**
 * Video ad listener
 */
public final class VideoAdListener2 implements VideoAdListener {
    public final NativeMediaView adLayout;
    public final VideoModel videoModel;
    public final EvvitraBaseVideoView videoView;

    public VideoAdListener2(NativeMediaView customFeedAdLayout, VideoModel videoModel, EvvitraBaseVideoView videoView) {
        this.adLayout = customFeedAdLayout;
        this.videoModel = videoModel;
        this.videoView = videoView;
    }

    @Override
    public final void onVideoCreative() {
        EvvitraLog.log("EvvitraNativeMediaView onAdVideoCreative ");
        EvvitraLog.log("EvvitraVideoEventUtils onCreativeTrack");
        VideoEventUtils.sendVideoEventUrls(this.videoModel, VideoAdEvent.Event.AD_CREATIVEVIEW, "adx_video_ad_creativeview");
    }

    @Override
    public final void onVideoStart() {
        EvvitraLog.log("EvvitraNativeMediaView onAdVideoStart ");
        EvvitraLog.log("EvvitraVideoEventUtils onStartTrack");
        VideoEventUtils.sendVideoEventUrls(this.videoModel, VideoAdEvent.Event.AD_START, "adx_video_ad_start");
    }

    @Override
    public final void onVideoResume() {
        EvvitraLog.log("EvvitraNativeMediaView onAdVideoResume ");
        EvvitraLog.log("EvvitraVideoEventUtils onResumeTrack");
        VideoEventUtils.sendVideoEventUrls(this.videoModel, VideoAdEvent.Event.AD_RESUME, "adx_video_ad_resume");
    }

    @Override
    public final void onVideoPause() {
        EvvitraLog.log("EvvitraNativeMediaView onAdVideoPause ");
        EvvitraLog.log("EvvitraVideoEventUtils onPauseTrack");
        VideoEventUtils.sendVideoEventUrls(this.videoModel, VideoAdEvent.Event.AD_PAUSE, "adx_video_ad_pause");
    }

    @Override
    public final void onVideoComplete() {
        EvvitraLog.log("EvvitraNativeMediaView onAdVideoComplete ");
        EvvitraLog.log("EvvitraVideoEventUtils onCompleteTrack");
        VideoEventUtils.sendVideoEventUrls(videoModel, VideoAdEvent.Event.AD_COMPLETE, "adx_video_ad_complete");
        EvvitraLog.log("EvvitraNativeMediaView onRewindTrack ");
        EvvitraLog.log("EvvitraVideoEventUtils onSkipTrack");
        VideoEventUtils.sendVideoEventUrls(videoModel, VideoAdEvent.Event.AD_REWIND, "adx_video_ad_rewind");
        adLayout.soundLayout.setVisibility(View.GONE);
        if (videoModel != null && videoModel.isHasEndCard()) {
            EvvitraLog.log("EvvitraCustomFeedAdLayout onAdVideoEnd isHasEndCard=true");
            // The video view's height is read before release, so the end card matches it. The ad
            // container is then hidden and the player freed. Without an end card the video view is
            // neither released nor hidden.
            adLayout.endCardView.setShowHeight(videoView.getHeight());
            adLayout.endCardView.setData(videoModel.getEndCardCreativeModel());
            adLayout.showEndCard();
            adLayout.adContainer.setVisibility(View.GONE);
            videoView.release();
        } else {
            EvvitraLog.log("EvvitraCustomFeedAdLayout onAdVideoEnd isHasEndCard=false");
        }
    }

    @Override
    public final void onVideoClick(ClickType evvitraClickType) {
        EvvitraLog.log("EvvitraNativeMediaView onAdVideoClick ");
        ExposureListener2 exposureListener = adLayout.exposureListener;
        if (exposureListener != null) {
            exposureListener.onAdClick(evvitraClickType);
        }
    }

    @Override
    public final void onFirstImageClick(ClickType evvitraClickType) {
        EvvitraLog.log("EvvitraNativeMediaView onAdVideoFirstImageClick ");
        ExposureListener2 exposureListener = adLayout.exposureListener;
        if (exposureListener != null) {
            exposureListener.onAdClick(evvitraClickType);
        }
    }

    @Override
    public final void onVideoEvent(VideoAdEvent.Event videoEvent) {
        EvvitraLog.log("EvvitraNativeMediaView onAdVideoPlaying event");
        VideoEventUtils.reportVideoEvent(videoModel, videoEvent);
    }


    @Override
    public final void onVideoPlaying(int totalTime, int currentTime, int progress) {
        EvvitraLog.log("EvvitraNativeMediaView onAdVideoPlaying ");
    }

    @Override
    public final void onPlayError(EvvitraAdBaseError error) {
        EvvitraLog.log("EvvitraNativeMediaView onAdVideoPlayError ");
        EvvitraLog.log("EvvitraVideoEventUtils onErrorTrack");
        VideoEventUtils.sendVideoEventUrls(videoModel, VideoAdEvent.Event.AD_ERROR, "adx_video_ad_error");
    }

    @Override
    public final void onVideoMute() {
        EvvitraLog.log("EvvitraNativeMediaView onAdVideoMute ");
        EvvitraLog.log("EvvitraVideoEventUtils onMuteTrack");
        VideoEventUtils.sendVideoEventUrls(videoModel, VideoAdEvent.Event.AD_MUTE, "adx_video_ad_mute");
    }

    @Override
    public final void onVideoUnmute() {
        EvvitraLog.log("EvvitraNativeMediaView onAdVideoUnMute ");
        EvvitraLog.log("EvvitraVideoEventUtils onUnMuteTrack");
        VideoEventUtils.sendVideoEventUrls(videoModel, VideoAdEvent.Event.AD_UNMUTE, "adx_video_ad_unmute");
    }
}
