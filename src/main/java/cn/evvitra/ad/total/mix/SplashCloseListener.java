/*
 * Handles a click on the splash close control. For a video response it first sends the video
 * model's AD_CLOSE tracking URLs. It then calls onAdClicked on the splash holder's listener if one
 * is set.
 */
package cn.evvitra.ad.total.mix;

import android.view.View;

import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;
import cn.evvitra.ad.total.mix.ad.vastvideo.VideoAdEvent;
import cn.evvitra.ad.total.mix.ad.vastvideo.VideoModel;

@SuppressWarnings("ALL")
public final class SplashCloseListener implements View.OnClickListener {

    public final SplashVideoListener splashManager;

    public SplashCloseListener(SplashVideoListener splashManager) {
        this.splashManager = splashManager;
    }

    @Override
    public final void onClick(View v) {
        SplashVideoListener splashManager = this.splashManager;
        if (splashManager != null) {
            EvvitraLog.log("EvvitraCustomSplashManager onAdClose=");
            EvvitraResponseLocalBean response = splashManager.splashAd.responseBean;
            // A null response skips the close tracking, but the listener below is still notified.
            if (response != null) {
                if (response.isVideo()) {
                    // The tracking URLs come from the holder's video model, not from the response
                    // object.
                    VideoModel videoModel = splashManager.splashAd.splashHolder.videoModel;
                    EvvitraLog.log("EvvitraVideoEventUtils onClosedTrack");
                    //关闭事件上报
                    VideoEventUtils.sendVideoEventUrls(videoModel, VideoAdEvent.Event.AD_CLOSE, "adx_video_ad_close");
                }
            }
            FeedAdListener feedAdListener = splashManager.splashAd.splashHolder.adListener;
            if (feedAdListener != null) {
                feedAdListener.onAdClicked();
            }
        }
    }
}
