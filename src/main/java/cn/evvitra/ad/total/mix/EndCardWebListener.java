package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.ad.reward.EvvitraVideoEndCardView;

/**
 * Web events of the end card: a loaded page is its impression, a requested url its click.
 */
public final class EndCardWebListener implements ResultCallback {

    public final EvvitraVideoEndCardView endCardView;

    public EndCardWebListener(EvvitraVideoEndCardView endCardView) {
        this.endCardView = endCardView;
    }

    @Override
    public void onComplete() {
        AdLoadCallback2 tracker = endCardView.endCardTracker;
        if (tracker != null) {
            tracker.onAdLoaded();
        }
    }

    @Override
    public void onFail(String url) {
        AdLoadCallback2 tracker = endCardView.endCardTracker;
        if (tracker != null) {
            tracker.onAdFailed(new ClickType("click", "", "endcard", "admain"), url);
        }
    }
}
