/*
 * Handles a tap on skip in the reward video screen. It fires the skip tracking URLs of the current
 * video, records the skip with the ad config and duration, tells the playback listener the video
 * completed, and closes the activity. Nothing happens while the host has no callback.
 */
package cn.evvitra.ad.total.mix;

import android.view.View;

import cn.evvitra.ad.total.mix.ad.reward.EvvitraRewardVideoActivity;
import cn.evvitra.ad.total.mix.ad.vastvideo.VideoAdEvent;
import cn.evvitra.ad.total.mix.ad.vastvideo.VideoModel;

public final class SkipClickListener implements View.OnClickListener {
    public final RewardDetailBottomView host;

    public SkipClickListener(RewardDetailBottomView host) {
        this.host = host;
    }

    @Override
    public final void onClick(View v) {
        RewardActivityHolder h = host.callback;
        if (h == null) return;
        EvvitraRewardVideoActivity a = h.activity;
        VideoModel videoBean = a.videoModel;
        EvvitraLog.log("EvvitraVideoEventUtils onSkipTrack");
        VideoEventUtils.sendVideoEventUrls(videoBean, VideoAdEvent.Event.AD_SKIP, "adx_video_ad_skip");
        if (a.adHolder != null) {
            AdTrackUtil.trackSkip(a.adHolder.holder.adConfig, a.duration);
            VideoPlaybackCallback cb = a.adHolder.holder.listener;
            // A skip is reported to the listener as onComplete, not as a separate event.
            if (cb != null)
                cb.onComplete();
        }
        a.finish();
    }
}
