/*
 * Handles the close control of an interstitial video. When the download layout allows skipping, it
 * reports a skip with the current position; otherwise it finishes the interstitial activity.
 */
package cn.evvitra.ad.total.mix;

import android.view.View;

public final class VideoCloseClickListener implements View.OnClickListener {
    public final BidHolder holder;

    public VideoCloseClickListener(BidHolder holder) {
        this.holder = holder;
    }

    @Override
    public void onClick(View v) {
        EvvitraLog.log("EvvitraAdClosedView vilon_close ");
        // With a null holder, the click does nothing beyond logging.
        if (holder != null) {
            try {
                VerticalVideoDownloadView bid = holder.downloadView;
                // The listener is cast to InterstitialVideoCallback in both branches. Any other
                // type throws ClassCastException, which is reported like every failure here.
                if (bid.downloadLayout.skipEnabled) {
                    ClickListener listener = bid.listener;
                    ((InterstitialVideoCallback) listener).onVideoSkip(bid.downloadLayout.getCurrent(), true);
                } else {
                    ClickListener listener = bid.listener;
                    if (listener != null) {
                        bid.downloadLayout.getCurrent();
                        InterstitialVideoCallback activityListener = (InterstitialVideoCallback) listener;
                        EvvitraLog.log("EvvitraCustomInterstitialActivity onAdClose ");
                        activityListener.activity.finish();
                    }
                }
            } catch (Throwable throwable) {
                CrashReporter.instance.report(throwable);
            }
        }
    }
}
