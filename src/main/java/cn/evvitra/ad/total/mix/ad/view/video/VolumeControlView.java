package cn.evvitra.ad.total.mix.ad.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import cn.evvitra.ad.total.mix.ErrorReporter;
import cn.evvitra.ad.total.mix.R;
import cn.evvitra.ad.total.mix.VolumeCallback;
import cn.evvitra.ad.total.mix.VolumeSwitchClickListener;

/**
 * 音量开关: shows the open or closed volume icon; a tap flips the state and tells the listener.
 */
public class VolumeControlView extends ImageView {

    /** true while the sound is closed. */
    public boolean closedVolume;
    public VolumeCallback volumeListener;

    public VolumeControlView(Context context) {
        this(context, null);
    }

    public VolumeControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        try {
            applyVolumeState(closedVolume);
            setOnClickListener(new VolumeSwitchClickListener(this));
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    /** Sets the state and its icon without telling the listener. */
    public void applyVolumeState(boolean closed) {
        closedVolume = closed;
        setImageResource(closed ? R.drawable.evvitra_cn_ad_volume_close : R.drawable.evvitra_cn_ad_volume_open);
    }

    public void setClosedVolume(boolean closed) {
        applyVolumeState(closed);
    }

    public void setClosedVoice(boolean closed) {
        applyVolumeState(closed);
    }

    public void setMuted(boolean closed) {
        applyVolumeState(closed);
    }

    public void setVolumeControlListener(VolumeCallback listener) {
        this.volumeListener = listener;
    }
}
