/*
 * Connects a video view's MediaPlayer to its SurfaceHolder. When the surface is created the player
 * draws to it, and when it is destroyed the display is set to null so the player no longer targets
 * a surface that is gone. The player field is read at each callback, so whichever player the view
 * holds at that moment is used; with none, nothing happens.
 */
package cn.evvitra.ad.total.mix;

import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import cn.evvitra.ad.total.mix.ad.view.video.EvvitraBaseVideoView;

public final class VideoSurfaceCallback implements SurfaceHolder.Callback {
    public final EvvitraBaseVideoView videoView;

    public VideoSurfaceCallback(EvvitraBaseVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        try {
            MediaPlayer mediaPlayer = videoView.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(holder);
            }
        } catch (Throwable throwable) {
            ErrorReporter.CrashReporter.report(throwable);
        }
    }

    /**
     * Size and format changes are ignored.
     */
    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        try {
            MediaPlayer mediaPlayer = videoView.mediaPlayer;
            if (mediaPlayer != null) {
                mediaPlayer.setDisplay(null);
            }
        } catch (Throwable throwable) {
            ErrorReporter.CrashReporter.report(throwable);
        }
    }
}
