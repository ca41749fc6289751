/*
 * Sends video load failures to the manager's reward listener. The listener is read from the
 * manager on each call, so a listener set after this callback is created is still used, and a
 * missing listener means the failure is dropped.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;
import cn.evvitra.ad.total.mix.core.reward.EvvitraRewardVideoListener;

/**
 * 激励视频广告回调
 *
 */
public final class RewardedVideoCallback implements VideoLoadCallback {
    public final RewardedVideoManager manager;

    @Override
    public final void onAdLoadFailed(EvvitraAdError evvitraAdError) {
        EvvitraLog.log("EvvitraRewardedVideoManager onRewardedAdLoadFailed  isFinished=");
        EvvitraRewardVideoListener listener = manager.rewardVideoListener;
        if (listener != null) {
            listener.onRewardedVideoAdFailedToLoad(evvitraAdError);
        }
    }

    public RewardedVideoCallback(RewardedVideoManager manager) {
        this.manager = manager;
    }
}
