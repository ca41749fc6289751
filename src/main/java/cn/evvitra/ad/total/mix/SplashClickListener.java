/*
 * Click handler on the splash view whose action depends on whether the splash is skippable. A
 * skippable click records a skip with the current countdown, and any other click is handled as a
 * close. In both cases a video response also fires its video event URLs, and the splash ad
 * listener is called when one is set. Nothing happens when no holder was given.
 */
package cn.evvitra.ad.total.mix;

import android.view.View;

import cn.evvitra.ad.total.mix.ad.vastvideo.VideoAdEvent;
import cn.evvitra.ad.total.mix.ad.vastvideo.VideoModel;

public final class SplashClickListener implements View.OnClickListener {
    public final SplashAdView manager;
    public final SplashVideoListener holder;

    public SplashClickListener(SplashAdView manager, SplashVideoListener holder) {
        this.manager = manager;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        if (manager.skippable) {
            if (holder != null) {
                // The countdown is read at click time, so the skip track carries the value
                // remaining when the click happened.
                int countDown = manager.countdown;
                EvvitraLog.log("EvvitraCustomSplashManager onAdSkip=");
                AdTrackUtil.trackSkip(holder.splashAd.splashHolder.adConfig, countDown);
                // Video events fire only for a video response; for any other response only the
                // skip track is sent.
                if (holder.splashAd.responseBean != null && holder.splashAd.responseBean.isVideo()) {
                    VideoModel videoModel = holder.splashAd.splashHolder.videoModel;
                    EvvitraLog.log("EvvitraVideoEventUtils onSkipTrack");
                    VideoEventUtils.sendVideoEventUrls(videoModel, VideoAdEvent.Event.AD_SKIP, "adx_video_ad_skip");
                }
                if (holder.splashAd.splashHolder.adListener != null) {
                    holder.splashAd.splashHolder.adListener.onVideoResume();
                }
            }
        } else {
            if (holder != null) {
                EvvitraLog.log("EvvitraCustomSplashManager onAdClose=");
                // For a response that is not video, no close event is sent.
                if (holder.splashAd.responseBean != null && holder.splashAd.responseBean.isVideo()) {
                    VideoModel videoModel = holder.splashAd.splashHolder.videoModel;
                    EvvitraLog.log("EvvitraVideoEventUtils onClosedTrack");
                    VideoEventUtils.sendVideoEventUrls(videoModel, VideoAdEvent.Event.AD_CLOSE, "adx_video_ad_close");
                }
                if (holder.splashAd.splashHolder.adListener != null) {
                    holder.splashAd.splashHolder.adListener.onAdClicked();
                }
            }
        }
    }
}
