/*
 * Toggles the volume control's closedVolume flag on each click. It then applies the new state to
 * the icon and volume and tells volumeListener the new value.
 */
package cn.evvitra.ad.total.mix;

import android.view.View;

import cn.evvitra.ad.total.mix.ad.view.video.VolumeControlView;

/**
 * 音量开关监听器
 *
 */
public final class VolumeSwitchClickListener implements View.OnClickListener {
    public final VolumeControlView control;

    public VolumeSwitchClickListener(VolumeControlView control) {
        this.control = control;
    }

    @Override
    public final void onClick(View view) {
        VolumeControlView v = control;
        boolean isClosedVolume = !v.closedVolume;
        // The flag is flipped before the try block, so it stays flipped even if applying the state
        // or notifying the listener throws.
        v.closedVolume = isClosedVolume;
        try {
            //切换图标和音量
            v.applyVolumeState(isClosedVolume);
            //由用户操作触发音量变动事件
            VolumeCallback listener = v.volumeListener;
            if (listener != null) {
                listener.onClosedVolumeChanged(isClosedVolume);
            }
        } catch (Throwable e) {
            CrashReporter.INSTANCE.report(e);
        }
    }
}
