/*
 * Keeps the surface view's video size in step with the media player when the video's dimensions
 * change after they are first known, and asks for a new layout so the surface can resize.
 */
package cn.evvitra.ad.total.mix;

import android.media.MediaPlayer;

import cn.evvitra.ad.total.mix.ad.view.video.EvvitraBaseVideoView;

public final class VideoSizeChangeListener implements MediaPlayer.OnVideoSizeChangedListener {
    public final EvvitraBaseVideoView videoView;

    public VideoSizeChangeListener(EvvitraBaseVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
        try {
            EvvitraLog.log("EvvitraBaseVideoView onVideoSizeChanged() mVideoWidth=" + videoView.videoWidth + " width=" + width + "mVideoHeight = " + videoView.videoHeight + " height=" + height);
            // While either stored dimension is 0 or less, nothing changes. Example: with 1280x720
            // stored, a callback of 720x1280 updates both views and requests a layout, while a
            // callback of 1280x720 does nothing.
            if (videoView.videoWidth > 0 && videoView.videoHeight > 0) {
                if (width != videoView.videoWidth || height != videoView.videoHeight) {
                    EvvitraLog.log("EvvitraBaseVideoView onVideoSizeChanged() requestLayout=");
                    // The new size is read from the player rather than from the callback
                    // arguments.
                    videoView.videoWidth = mp.getVideoWidth();
                    videoView.videoHeight = mp.getVideoHeight();
                    videoView.surfaceView.videoWidth = videoView.videoWidth;
                    videoView.surfaceView.videoHeight = videoView.videoHeight;
                    videoView.surfaceView.requestLayout();
                }
            }
        } catch (Throwable throwable) {
            CrashReporter.instance.report(throwable);
        }
    }
}
