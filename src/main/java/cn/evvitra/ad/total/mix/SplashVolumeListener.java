/*
 * Forwards volume changes to the video view by passing isClose to setClosedVolumePlay; with a null
 * view the event is ignored.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.ad.view.video.EvvitraBaseVideoView;

/**
 * @description 音量发生变化操作
 */
public final class SplashVolumeListener implements VolumeCallback {
    public final EvvitraBaseVideoView videoView;

    public SplashVolumeListener(EvvitraBaseVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void onVolumeChanged(boolean isClose) {
        if (videoView != null) {
            videoView.setClosedVolumePlay(isClose);
        }
    }
}
