package cn.evvitra.ad.total.mix;

import android.view.View;

import cn.evvitra.ad.total.mix.ad.reward.EvvitraRewardVideoActivity;

/*
 * 关闭点击
 */
public final class CloseClickListener2 implements View.OnClickListener {
    public final EvvitraRewardVideoActivity activity;

    public CloseClickListener2(EvvitraRewardVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
