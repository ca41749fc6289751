/*
 * Forwards mute changes from a volume control to the video view by passing the closed-volume flag
 * straight to setClosedVolumePlay.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.ad.view.video.EvvitraBaseVideoView;

public final class VideoVolumeListener implements VolumeCallback {
    public final EvvitraBaseVideoView videoView;

    public VideoVolumeListener(EvvitraBaseVideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public void onClosedVolumeChanged(boolean closedVolume) {
        videoView.setClosedVolumePlay(closedVolume);
    }
}
