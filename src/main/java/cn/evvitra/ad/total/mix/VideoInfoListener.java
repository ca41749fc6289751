/*
 * Logs every MediaPlayer info event with its what and extra codes, and returns false so the event
 * is reported as not handled.
 */
package cn.evvitra.ad.total.mix;

import android.media.MediaPlayer;

// 视频播放信息回调
public final class VideoInfoListener implements MediaPlayer.OnInfoListener {
    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int what, int extra) {
        EvvitraLog.log("EvvitraBaseVideoView onInfo() what=" + what + " extra=" + extra);
        return false;
    }
}
