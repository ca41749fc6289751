/*
 * Close handler for the reward video screen: a tap finishes the activity it was built with, with
 * no report or callback.
 */
package cn.evvitra.ad.total.mix;

import android.view.View;

import cn.evvitra.ad.total.mix.ad.reward.EvvitraRewardVideoActivity;

/*
 * 关闭点击
 */
public final class RewardCloseClickListener implements View.OnClickListener {
    public final EvvitraRewardVideoActivity activity;

    public RewardCloseClickListener(EvvitraRewardVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
