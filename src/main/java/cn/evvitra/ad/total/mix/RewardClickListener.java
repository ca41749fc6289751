/*
 * Handles clicks on a reward detail bottom view. It reports the click and hands the activity a
 * main-button click type with the ad's deeplink and landing page.
 */
package cn.evvitra.ad.total.mix;

import android.view.View;

import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;
import cn.evvitra.ad.total.mix.ad.reward.EvvitraRewardVideoActivity;

public final class RewardClickListener implements View.OnClickListener {
    public final RewardDetailBottomView owner;
    public final ClickTracker clickTracker;

    public RewardClickListener(RewardDetailBottomView owner, ClickTracker tracker) {
        this.owner = owner;
        clickTracker = tracker;
    }

    @Override
    public void onClick(View v) {
        // The holder is read at click time, not at construction, so it can be set later. A null
        // holder ignores the click.
        RewardActivityHolder holder = owner.callback;
        if (holder != null) {
            ClickType clickType = new ClickType("click", clickTracker.getClickInfo(), "main", "button");
            // The ad data is a static shared field. If it is null, nothing is reported.
            EvvitraResponseLocalBean responseBean = EvvitraRewardVideoActivity.adData;
            if (responseBean != null) {
                ClickReporter.report(responseBean);
                EvvitraRewardVideoActivity.reportClick(holder.activity, clickType,
                        EvvitraRewardVideoActivity.adData.getDeeplink(),
                        EvvitraRewardVideoActivity.adData.getLdp());
            }
        }
    }
}
