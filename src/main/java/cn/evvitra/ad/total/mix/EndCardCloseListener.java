package cn.evvitra.ad.total.mix;

import android.view.View;

import cn.evvitra.ad.total.mix.ad.reward.EvvitraVideoEndCardView;

/**
 * Close button of the end card.
 */
public final class EndCardCloseListener implements View.OnClickListener {

    public final EvvitraVideoEndCardView endCardView;

    public EndCardCloseListener(EvvitraVideoEndCardView endCardView) {
        this.endCardView = endCardView;
    }

    @Override
    public void onClick(View v) {
        AdLoadCallback2 tracker = endCardView.endCardTracker;
        if (tracker != null) {
            tracker.onAdClosed();
        }
    }
}
