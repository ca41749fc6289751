/*
 * MediaPlayer error hook for a video view: it logs the what and extra codes and reports
 * LOAD_REWARD_VIDEO_PLAY_ERROR to the view's listener.
 */
package cn.evvitra.ad.total.mix;

import android.media.MediaPlayer;

import cn.evvitra.ad.total.mix.ad.view.video.EvvitraBaseVideoView;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

/**
 * EvvitraBaseVideoView 播放失败回调
 */
public final class VideoErrorListener
        implements MediaPlayer.OnErrorListener {
    public final EvvitraBaseVideoView videoView;

    public VideoErrorListener(EvvitraBaseVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
        EvvitraLog.log("EvvitraBaseVideoView onError()" + what + " extra=" +
                extra);
        // The listener is read when the error happens, so it may be null if none was attached.
        VideoAdListener videoAdListener = videoView.videoAdListener;
        if (videoAdListener != null) {
            videoAdListener.onPlayError(
                    EvvitraAdBaseError.LOAD_REWARD_VIDEO_PLAY_ERROR);
        }
        // Returning false tells MediaPlayer the error was not handled, so it goes on to call its
        // completion listener if one is set.
        return false;
    }
}
