/*
 * Runs when the MediaPlayer finishes preparing. It notifies the view's listener, marks the view
 * prepared, copies the video's pixel size onto the view and its surface view, and starts playback.
 * A throwable in any step is reported and stops the remaining steps.
 */
package cn.evvitra.ad.total.mix;

import android.media.MediaPlayer;

import cn.evvitra.ad.total.mix.ad.view.video.EvvitraBaseVideoView;

public final class VideoPreparedListener implements MediaPlayer.OnPreparedListener {
    public final EvvitraBaseVideoView videoView;

    public VideoPreparedListener(EvvitraBaseVideoView evvitraBaseVideoView) {
        this.videoView = evvitraBaseVideoView;
    }

    @Override
    public final void onPrepared(MediaPlayer mediaPlayer) {
        try {
            EvvitraBaseVideoView evvitraBaseVideoView = this.videoView;
            // The position is in milliseconds; dividing by 1000 and rounding logs whole seconds.
            // For example, 1499 ms logs 1.
            AdLog.log("EvvitraBaseVideoView onPrepared getCurrentPosition" + Math.round(evvitraBaseVideoView.mediaPlayer.getCurrentPosition() / 1000.0f));
            VideoAdListener videoAdListener = evvitraBaseVideoView.videoAdListener;
            if (videoAdListener != null) {
                // The listener hears onVideoPrepared before prepared is set and the size is
                // stored, so it still sees the earlier values.
                videoAdListener.onVideoPrepared();
            }
            EvvitraBaseVideoView evvitraBaseVideoView2 = this.videoView;
            evvitraBaseVideoView2.getClass();
            evvitraBaseVideoView2.prepared = true;
            evvitraBaseVideoView2.videoWidth = mediaPlayer.getVideoWidth();
            this.videoView.videoHeight = mediaPlayer.getVideoHeight();
            EvvitraBaseVideoView evvitraBaseVideoView3 = this.videoView;
            AdLog.log("EvvitraBaseVideoView onPrepared null!=mSurfaceView =" + (evvitraBaseVideoView3.surfaceView != null));
            if (evvitraBaseVideoView3.surfaceView != null) {
                int width = evvitraBaseVideoView3.videoWidth;
                int height = evvitraBaseVideoView3.videoHeight;
                VideoSurfaceView videoSurfaceView = evvitraBaseVideoView3.surfaceView;
                videoSurfaceView.videoWidth = width;
                videoSurfaceView.videoHeight = height;
                // requestLayout schedules a new layout pass after the surface's size fields
                // change.
                videoSurfaceView.requestLayout();
            }
            // Playback starts even when there is no surface view.
            this.videoView.startPlayback();
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }
}
