/*
 * Resumes an ad video after a seek finishes, but only when it is set to autoplay and not paused.
 * It restarts the media player, reschedules the progress tracker on the main thread and then calls
 * resumePlayback. Any error is reported rather than thrown.
 */
package cn.evvitra.ad.total.mix;

import android.media.MediaPlayer;

import cn.evvitra.ad.total.mix.ad.view.video.EvvitraBaseVideoView;

public final class SeekCompleteListener implements MediaPlayer.OnSeekCompleteListener {
    public final EvvitraBaseVideoView adVideoView;

    public SeekCompleteListener(EvvitraBaseVideoView videoView) {
        this.adVideoView = videoView;
    }

    @Override
    public final void onSeekComplete(MediaPlayer player) {
        try {
            AdLog.log("EvvitraBaseVideoView onSeekComplete isAutoPlay=" + this.adVideoView.autoPlay + " !isPaused=" + !this.adVideoView.paused);
            if (this.adVideoView.autoPlay) {
                if (!this.adVideoView.paused) {
                    MediaPlayer mediaPlayer = this.adVideoView.mediaPlayer;
                    // A missing player skips start, while the tracker and resumePlayback still
                    // run.
                    if (mediaPlayer != null) {
                        mediaPlayer.start();
                    }
                    // 重启进度更新：先取消已投递的任务，再重新投递
                    try {
                        AdLog.log("EvvitraBaseVideoView startUpdateTimer");
                        try {
                            AdLog.log("EvvitraBaseVideoView cancelUpdateTimer");
                            VideoProgressTracker task = this.adVideoView.progressTracker;
                            if (task != null) {
                                // Removing before posting keeps a seek from adding a second queued
                                // copy of the tracker on the main handler.
                                MainThreadHandler.mainHandler.removeCallbacks(task);
                            }
                        } catch (Throwable throwable) {
                            // A failure while cancelling is reported, and the tracker is still
                            // posted.
                            ErrorReporter.instance.report(throwable);
                        }
                        VideoProgressTracker task = this.adVideoView.progressTracker;
                        if (task != null) {
                            MainThreadHandler.mainHandler.post(task);
                        }
                    } catch (Throwable throwable) {
                        ErrorReporter.instance.report(throwable);
                    }
                    this.adVideoView.resumePlayback();
                }
            }
        } catch (Throwable throwable) {
            ErrorReporter.instance.report(throwable);
        }
    }
}
