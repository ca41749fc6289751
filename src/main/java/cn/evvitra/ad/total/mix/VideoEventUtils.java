/*
 * Fires the tracking URLs a VideoModel lists for a playback event. reportVideoEvent picks an
 * action label for the midpoint and quartile events and passes it with the event to
 * sendVideoEventUrls. That method looks up the event's URLs in the model's map and posts one
 * TrackRequestRunnable per non-empty URL to HttpRequestUtil.handler, so the requests run on that
 * handler's looper.
 */
package cn.evvitra.ad.total.mix;

import android.text.TextUtils;

import cn.evvitra.ad.total.mix.ad.vastvideo.VideoAdEvent;
import cn.evvitra.ad.total.mix.ad.vastvideo.VideoModel;
import cn.evvitra.ad.total.mix.base.utils.network.ok.HttpRequestUtil;

import java.util.ArrayList;
import java.util.HashMap;

//视频链接上报工具类
public abstract class VideoEventUtils {
    //事件上报
    public static void reportVideoEvent(VideoModel videoModel, VideoAdEvent.Event event) {
        if (event == null) {
            return;
        }
        try {
            EvvitraLog.log("EvvitraVideoEventUtils onPlayingTrack name=" + event.name());
            // Events other than the three quartile points keep an empty action but are still sent.
            String action = "";
            switch (event) {
                case AD_MIDPOINT:
                    action = "adx_video_ad_midpoint";
                    break;
                case AD_FIRSTQUARTILE:
                    action = "adx_video_ad_firstquartile";
                    break;
                case AD_THIRDQUARTILE:
                    action = "adx_video_ad_thirdquartile";
                    break;
            }
            sendVideoEventUrls(videoModel, event,action);
        } catch (Throwable e) {
            CrashReporter.instance.report(e);
        }
    }

    /**
     * Does nothing for a null model, a null map, or an event with no URLs; it can also be called
     * directly with any action label.
     */
    public static void sendVideoEventUrls(VideoModel videoModel, VideoAdEvent.Event event, String action) {
        if (videoModel == null) {
            return;
        }
        HashMap<VideoAdEvent.Event, ArrayList<String>> vTMap = videoModel.getVideoEventUrls();
        if (vTMap != null) {
            try {
                ArrayList<String> vTs = vTMap.get(event);
                if (vTs == null || vTs.isEmpty()) {
                    EvvitraLog.log("EvvitraVideoEventUtils Event" + event + " not found");
                } else {
                    EvvitraLog.log("EvvitraVideoEventUtils Video event '" + event.name() + "' was fired with urls: " + vTs.size());
                    EvvitraLog.log("EvvitraEventAction submitVideoStart");
                    try {
                        if (vTs.size() > 0) {
                            for (String url : vTs) {
                                // Each URL has its own try, so one failed request does not stop
                                // the rest.
                                try {
                                    // Empty or null URLs are skipped.
                                    if (TextUtils.isEmpty(url)) {
                                        EvvitraLog.log("submitBehavior onFailure url is empty");
                                        continue;
                                    }
                                    VideoTrackRequest request = new VideoTrackRequest(url, action);
                                    HttpRequestUtil.handler.post(new TrackRequestRunnable(request));
                                } catch (Throwable e) {
                                    CrashReporter.instance.report(e);
                                }
                            }
                        }
                    } catch (Throwable e) {
                        CrashReporter.instance.report(e);
                    }
                }
            } catch (Throwable e) {
                CrashReporter.instance.report(e);
            }
        }
    }
}
