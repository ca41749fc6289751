/*
 * Polls a video view's MediaPlayer once a second on the main handler. Each run reports progress in
 * whole seconds, each quartile event at most once, and the end of playback. Each run posts itself
 * again with postDelayed, and the loop ends only when a run returns early because the player is
 * null or isFinished is set, or when an exception skips the repost. The quartile flags live in the
 * view's quartileState, so they carry over between runs.
 */
package cn.evvitra.ad.total.mix;

import android.media.MediaPlayer;

import cn.evvitra.ad.total.mix.ad.vastvideo.VideoAdEvent;
import cn.evvitra.ad.total.mix.ad.view.video.EvvitraBaseVideoView;

/**
 * @description: 视频进度跟踪器，定时检测播放进度并上报 quartile 事件
 */
public final class VideoProgressTracker implements Runnable {
    public final EvvitraBaseVideoView videoView;

    public VideoProgressTracker(EvvitraBaseVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void run() {
        try {
            EvvitraLog.log("EvvitraBaseVideoView run() isFinished =" + videoView.isFinished);
            MediaPlayer mediaPlayer = videoView.mediaPlayer;
            if (mediaPlayer == null || videoView.isFinished) return;
            int duration = mediaPlayer.getDuration();//总时长
            int currentPosition = videoView.mediaPlayer.getCurrentPosition();
            EvvitraLog.log("EvvitraBaseVideoView duration=" + duration +
                    " currentPosition=" + currentPosition);

            // Both times round up to whole seconds. For example, 4.2 s of 10.0 s gives current=5,
            // total=10, percent=50 and remaining=5.
            int current = (int) Math.ceil(currentPosition / 1000.0);//当前播放时长（秒）
            int total = (int) Math.ceil(duration / 1000.0);//总时长（秒）
            // With total 0 the float division does not throw: 0/0 gives NaN and percent 0, and a
            // positive current gives infinity and percent Integer.MAX_VALUE.
            int percent = (int) Math.ceil((float) current / total * 100);
            int remaining = total - current;
            EvvitraLog.log("EvvitraBaseVideoView onAdVideoPlaying current=" + current + "  total=" + total + "  (total- current)=" + remaining);
            // Progress and quartiles are only reported when a listener is set. Without one the
            // quartile flags stay unset, so a listener added later still gets every quartile that
            // has been passed.
            if (videoView.videoAdListener != null) {
                videoView.videoAdListener.onProgress(current, total, remaining);
                //播放进度，每个四分位事件只上报一次
                VideoAdEvent.Event quartileEvent;
                // The else-if chain reports at most one quartile per tick, lowest first. A jump
                // straight to 80% reports the first quartile now, the midpoint one second later
                // and the third quartile on the tick after that.
                if (percent >= 25 && !videoView.quartileState.firstQuartileReported) {
                    videoView.quartileState.firstQuartileReported = true;
                    quartileEvent = VideoAdEvent.Event.AD_FIRSTQUARTILE;
                } else if (percent >= 50 && !videoView.quartileState.midpointReported) {
                    videoView.quartileState.midpointReported = true;
                    quartileEvent = VideoAdEvent.Event.AD_MIDPOINT;
                } else if (percent >= 75 && !videoView.quartileState.thirdQuartileReported) {
                    videoView.quartileState.thirdQuartileReported = true;
                    quartileEvent = VideoAdEvent.Event.AD_THIRDQUARTILE;
                } else {
                    quartileEvent = null;
                }
                if (quartileEvent != null) {
                    videoView.videoAdListener.onVideoEvent(quartileEvent);
                }
            }
            // Playback counts as ended once at most one rounded second remains, for example
            // current 9 of total 10, but only when autoCompleteEnabled is set. isFinished is set
            // even when the player is null.
            if (videoView.autoCompleteEnabled && (total - current) <= 1) {

                if (videoView.mediaPlayer != null) {
                    EvvitraLog.log("EvvitraBaseVideoView onCompletion() onAdVideoEnd= isHaveEndCard=" + videoView.hasEndCard);
                    if (videoView.videoAdListener != null) {
                        videoView.videoAdListener.onVideoEnd();
                    }
                    // Removing pending callbacks does not stop the postDelayed below, so one more
                    // run is queued. That run sees isFinished and returns without posting again,
                    // which ends the loop.
                    if (videoView.progressTracker != null) {
                        //移除 Runnable
                        MainThreadHandler.mainHandler.removeCallbacks(videoView.progressTracker);
                    }
                }
                //播放完成
                videoView.isFinished = true;
            }
            //每隔 1000 毫秒继续执行一次
            MainThreadHandler.mainHandler.postDelayed(this, 1000);
        } catch (Throwable e) {
            // An exception skips the repost, so any error stops progress tracking for good.
            ErrorReporter.CrashReporter.report(e);
        }
    }
}
