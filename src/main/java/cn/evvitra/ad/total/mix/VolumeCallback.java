package cn.evvitra.ad.total.mix;

/**
 * 音量变化回调: true means the sound is closed. VolumeControlView calls onClosedVolumeChanged;
 * listeners implement either name.
 */
public interface VolumeCallback {

    default void onClosedVolumeChanged(boolean closedVolume) {
        onVolumeChanged(closedVolume);
    }

    default void onVolumeChanged(boolean closedVolume) {
    }
}
