/*
 * Passes volume-change events on to a video view, switching whether it plays with sound closed;
 * with no video view the event is ignored.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.ad.view.video.EvvitraBaseVideoView;

public final class VideoVolumeAdapter implements VolumeCallback {

    public final EvvitraBaseVideoView videoView;
    public VideoVolumeAdapter(EvvitraBaseVideoView baseVideoView){
        this.videoView = baseVideoView;
    }
    @Override
    public final void onVolumeChanged(boolean isClosed) {
        //video设置音频模式
        if (videoView != null) {
            videoView.setClosedVolumePlay(isClosed);
        }
    }
}
