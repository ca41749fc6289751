package cn.evvitra.ad.total.mix;

import android.view.View;

import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;
import cn.evvitra.ad.total.mix.ad.reward.EvvitraRewardVideoActivity;

/**
 * A tap anywhere on the reward detail strip (when its hot area is on) counts as an ad click.
 */
public final class EndCardClickListener implements View.OnClickListener {

    public final RewardDetailBottomView owner;
    public final ClickTracker clickTracker;

    public EndCardClickListener(RewardDetailBottomView owner, ClickTracker clickTracker) {
        this.owner = owner;
        this.clickTracker = clickTracker;
    }

    @Override
    public void onClick(View v) {
        RewardActivityHolder holder = owner.callback;
        EvvitraResponseLocalBean responseBean = EvvitraRewardVideoActivity.adData;
        if (holder != null && responseBean != null) {
            ClickType clickType = new ClickType("click", clickTracker.getClickInfo(), "main", "admain");
            ClickReporter.report(responseBean);
            EvvitraRewardVideoActivity.reportClick(holder.activity, clickType, responseBean.getDeeplink(), responseBean.getLdp());
        }
    }
}
