package cn.evvitra.ad.total.mix.ad.view.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import cn.evvitra.ad.total.mix.R;

/**
 * 激励倒计时: "reward in n seconds" while playing, "reward granted" once earned.
 */
public class EvvitraTimeView extends TextView {

    public EvvitraTimeView(Context context) {
        this(context, null);
    }

    public EvvitraTimeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRemaining(int seconds) {
        if (seconds > 0) {
            setText(getContext().getString(R.string.evvitra_custom_ad_reward_in_seconds, seconds));
        } else {
            setText(R.string.evvitra_custom_ad_reward_granted);
        }
    }
}
