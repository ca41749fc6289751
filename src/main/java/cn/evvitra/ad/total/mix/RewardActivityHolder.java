/*
 * Immutable holder that gives click listeners access to a reward video activity.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.ad.reward.EvvitraRewardVideoActivity;

public final class RewardActivityHolder {
    public final EvvitraRewardVideoActivity activity;

    public RewardActivityHolder(EvvitraRewardVideoActivity activity) {
        this.activity = activity;
    }
}
