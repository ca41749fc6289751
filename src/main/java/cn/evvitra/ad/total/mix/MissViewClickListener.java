package cn.evvitra.ad.total.mix;

import android.view.View;

import cn.evvitra.ad.total.mix.ad.interstitial.model.EvvitraAdClosedView;

/**
 * The area around the close button: a tap there is reported as a miss, and the ad stays open.
 */
public final class MissViewClickListener implements View.OnClickListener {

    public final EvvitraAdClosedView closedView;
    public final BidHolder holder;

    public MissViewClickListener(EvvitraAdClosedView closedView, BidHolder holder) {
        this.closedView = closedView;
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        EvvitraLog.log("EvvitraAdClosedView vilon_close_miss ");
        try {
            if (holder != null && holder.downloadView != null && holder.downloadView.listener != null) {
                VerticalVideoDownloadView view = holder.downloadView;
                view.listener.onVideoSkip(view.downloadLayout.getCurrent(), false);
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }
}
