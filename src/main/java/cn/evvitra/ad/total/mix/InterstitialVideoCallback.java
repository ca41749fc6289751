/*
 * Receives playback and click events from the interstitial ad's player and maps them to three
 * outlets. Tracking URLs for the activity's VideoModel go out through VideoEventUtils, the
 * FeedAdListener is reached through the activity's static interstitialManager, and clicks go to
 * the activity's handleAdClick. Most video handlers log a line and then send the tracking URLs for
 * the matching VideoAdEvent with a fixed label. A click is reported and handled only when a
 * response is present in the static localAdResponse. A play error always finishes the activity,
 * and a skip finishes it when close is requested.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;
import cn.evvitra.ad.total.mix.ad.interstitial.EvvitraCustomInterstitialActivity;
import cn.evvitra.ad.total.mix.ad.vastvideo.VideoAdEvent;
import cn.evvitra.ad.total.mix.ad.vastvideo.VideoModel;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

public final class InterstitialVideoCallback implements ClickListener {
    public final EvvitraCustomInterstitialActivity activity;

    public InterstitialVideoCallback(EvvitraCustomInterstitialActivity evvitraCustomInterstitialActivity) {
        this.activity = evvitraCustomInterstitialActivity;
    }

    @Override
    public final void onPlayError(EvvitraAdBaseError evvitraAdBaseError) {
        AdLog.log("EvvitraCustomInterstitialActivity onAdVideoPlayError ");
        VideoModel videoModel = this.activity.videoModel;
        AdLog.log("EvvitraVideoEventUtils onErrorTrack");
        VideoEventUtils.sendVideoEventUrls(videoModel, VideoAdEvent.Event.AD_ERROR, "adx_video_ad_error");
        // When the static manager is null, only the tracking and finish steps happen.
        InterstitialSkipHandler manager = EvvitraCustomInterstitialActivity.interstitialManager;
        if (manager != null) {
            int errorCode = evvitraAdBaseError.getErrorCode();
            String errorMessage = evvitraAdBaseError.getErrorMessage();
            AdLog.log("InterstitialSkipHandler onAdPlayFailure ");
            FeedAdListener listener = manager.manager.listener;
            if (listener != null) {
                listener.onPlayFailure(errorCode, errorMessage);
            }
        }
        // The activity finishes on any play error, whether or not a listener was told.
        this.activity.finish();
    }

    @Override
    public final void onVideoPlaying() {
        // Only logged; playing sends no tracking URLs.
        AdLog.log("EvvitraCustomInterstitialActivity onAdVideoPlaying ");
    }

    @Override
    public final void onVideoRewind() {
        AdLog.log("EvvitraCustomInterstitialActivity onAdVideoRewind ");
        VideoModel videoModel = this.activity.videoModel;
        AdLog.log("EvvitraVideoEventUtils onSkipTrack");
        VideoEventUtils.sendVideoEventUrls(videoModel, VideoAdEvent.Event.AD_REWIND, "adx_video_ad_rewind");
    }

    @Override
    public final void onVideoComplete() {
        AdLog.log("EvvitraCustomInterstitialActivity onAdVideoComplete ");
        VideoModel videoModel = this.activity.videoModel;
        AdLog.log("EvvitraVideoEventUtils onCompleteTrack");
        VideoEventUtils.sendVideoEventUrls(videoModel, VideoAdEvent.Event.AD_COMPLETE, "adx_video_ad_complete");
        InterstitialSkipHandler evvitraCustomInterstitialAdManager = EvvitraCustomInterstitialActivity.interstitialManager;
        if (evvitraCustomInterstitialAdManager != null) {
            AdLog.log("InterstitialSkipHandler onAdVideoComplete ");
            FeedAdListener evvitraInterstitialListener = evvitraCustomInterstitialAdManager.manager.listener;
            if (evvitraInterstitialListener != null) {
                // Video completion reaches the listener as onAdSkipped, not as a completion
                // callback.
                evvitraInterstitialListener.onAdSkipped();
            }
        }
    }

    @Override
    public final void onVideoMute() {
        AdLog.log("EvvitraCustomInterstitialActivity onAdVideoMute ");
        VideoModel videoModel = this.activity.videoModel;
        AdLog.log("EvvitraVideoEventUtils onMuteTrack");
        VideoEventUtils.sendVideoEventUrls(videoModel, VideoAdEvent.Event.AD_MUTE, "adx_video_ad_mute");
    }

    @Override
    public final void onVideoPause() {
        AdLog.log("EvvitraCustomInterstitialActivity onAdVideoPause ");
        VideoModel videoModel = this.activity.videoModel;
        AdLog.log("EvvitraVideoEventUtils onPauseTrack");
        VideoEventUtils.sendVideoEventUrls(videoModel, VideoAdEvent.Event.AD_PAUSE, "adx_video_ad_pause");
    }

    @Override
    public final void onVideoUnMute() {
        AdLog.log("EvvitraCustomInterstitialActivity onAdVideoUnMute ");
        VideoModel videoModel = this.activity.videoModel;
        AdLog.log("EvvitraVideoEventUtils onUnMuteTrack");
        VideoEventUtils.sendVideoEventUrls(videoModel, VideoAdEvent.Event.AD_UNMUTE, "adx_video_ad_unmute");
    }

    @Override
    public final void onVideoCreative() {
        AdLog.log("EvvitraCustomInterstitialActivity onAdVideoCreative ");
        VideoModel videoModel = this.activity.videoModel;
        AdLog.log("EvvitraVideoEventUtils onCreativeTrack");
        VideoEventUtils.sendVideoEventUrls(videoModel, VideoAdEvent.Event.AD_CREATIVEVIEW, "adx_video_ad_creativeview");
    }

    @Override
    public final void onVideoResume() {
        AdLog.log("EvvitraCustomInterstitialActivity onAdVideoResume ");
        VideoModel videoModel = this.activity.videoModel;
        AdLog.log("EvvitraVideoEventUtils onResumeTrack");
        VideoEventUtils.sendVideoEventUrls(videoModel, VideoAdEvent.Event.AD_RESUME, "adx_video_ad_resume");
    }

    @Override
    public final void onFirstImageClick(ClickType clickType) {
        AdLog.log("EvvitraCustomInterstitialActivity onAdVideoFirstImageClick ");
        EvvitraResponseLocalBean localAdResponse = EvvitraCustomInterstitialActivity.localAdResponse;
        if (localAdResponse != null) {
            // The click is reported first and then passed to handleAdClick with the response's
            // deeplink and getLdp value.
            AdClickReporter.report(localAdResponse);
            EvvitraCustomInterstitialActivity.handleAdClick(this.activity, clickType, EvvitraCustomInterstitialActivity.localAdResponse.getDeeplink(), EvvitraCustomInterstitialActivity.localAdResponse.getLdp());
        }
    }

    @Override
    public final void onVideoClick(ClickType clickType) {
        AdLog.log("EvvitraCustomInterstitialActivity onAdVideoClick ");
        // Unlike a first-image click, a tap on the video counts only when the isHotspot flag on
        // AdConfigManager is set; otherwise the tap is ignored.
        if (EvvitraCustomInterstitialActivity.localAdResponse != null && AdConfigManager.getInstance().isHotspot) {
            AdClickReporter.report(EvvitraCustomInterstitialActivity.localAdResponse);
            EvvitraCustomInterstitialActivity.handleAdClick(this.activity, clickType, EvvitraCustomInterstitialActivity.localAdResponse.getDeeplink(), EvvitraCustomInterstitialActivity.localAdResponse.getLdp());
        }
    }

    /**
     * Tells the manager first and sends skip tracking only for a video response. When shouldClose
     * is true, it stores duration as playedDuration and finishes the activity.
     */
    public final void onVideoSkip(int duration, boolean shouldClose) {
        try {
            AdLog.log("EvvitraCustomInterstitialActivity onAdVideoSkip ");
            if (EvvitraCustomInterstitialActivity.interstitialManager != null) {
                EvvitraCustomInterstitialActivity.interstitialManager.onSkip(duration, shouldClose);
            }
            if (EvvitraCustomInterstitialActivity.localAdResponse != null && EvvitraCustomInterstitialActivity.localAdResponse.isVideo()) {
                VideoModel videoModel = this.activity.videoModel;
                AdLog.log("EvvitraVideoEventUtils onSkipTrack");
                VideoEventUtils.sendVideoEventUrls(videoModel, VideoAdEvent.Event.AD_SKIP, "adx_video_ad_skip");
            }
            if (shouldClose) {
                this.activity.playedDuration = duration;
                this.activity.finish();
                // Passing 0 for both animations suppresses the transition for this close. The call
                // has to follow finish to take effect.
                this.activity.overridePendingTransition(0, 0);
            }
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    @Override
    public final void onVideoEvent(VideoAdEvent.Event event) {
        AdLog.log("EvvitraCustomInterstitialActivity onAdVideoPlaying event");
        // Any event passed here goes to reportVideoEvent rather than sendVideoEventUrls, with no
        // label.
        VideoEventUtils.reportVideoEvent(this.activity.videoModel, event);
    }

    @Override
    public final void onVideoStart() {
        AdLog.log("EvvitraCustomInterstitialActivity onAdVideoStart ");
        VideoModel videoModel = this.activity.videoModel;
        AdLog.log("EvvitraVideoEventUtils onStartTrack");
        VideoEventUtils.sendVideoEventUrls(videoModel, VideoAdEvent.Event.AD_START, "adx_video_ad_start");
        InterstitialSkipHandler manager = EvvitraCustomInterstitialActivity.interstitialManager;
        if (manager != null) {
            AdLog.log("InterstitialSkipHandler onAdVideoStart ");
            FeedAdListener listener = manager.manager.listener;
            if (listener != null) {
                listener.onVideoStart();
            }
        }
    }

    @Override
    public final void onWebViewClick(ClickType clickType, String landingUrl) {
        AdLog.log("EvvitraCustomInterstitialActivity onAdWebViewClick ");
        EvvitraResponseLocalBean localAdResponse = EvvitraCustomInterstitialActivity.localAdResponse;
        if (localAdResponse != null) {
            AdClickReporter.report(localAdResponse);
            // A web-view click carries its own landing URL and passes an empty deeplink, so
            // handleAdClick receives only the landing URL.
            EvvitraCustomInterstitialActivity.handleAdClick(this.activity, clickType, "", landingUrl);
        }
    }
}
