/*
 * Bridges ad source events to a FeedAdManager. Each event is logged and passed to the manager's
 * feedListener when one is set, and a loaded ad view is placed into the container supplied by the
 * caller. On close, the listener is told first and then the manager is released. Show failures are
 * only logged, and every other handler catches Throwable and reports it.
 */
package cn.evvitra.ad.total.mix;

import android.view.View;
import android.widget.LinearLayout;

import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;

public final class FeedAdCallback extends AdEventListener {
    public final LinearLayout container;
    public final FeedAdManager manager;

    public FeedAdCallback(FeedAdManager manager, LinearLayout container) {
        this.manager = manager;
        this.container = container;
    }

    @Override
    public final void onAdLoaded(View view, double d) {
        try {
            EvvitraLog.log("EvvitraFeedManager onAdLoaded price=" + d + " isFinished=");
            if (view != null) {
                // A FeedAdLayout2 is remembered on the manager; other view types are shown but not
                // stored.
                if (view instanceof FeedAdLayout2) {
                    FeedAdLayout2 feedAdLayout = (FeedAdLayout2) view;
                    manager.feedLayout = feedAdLayout;
                }
                // The container holds only the newest ad. The view is detached from any old parent
                // first, because Android's addView throws if the child already has one.
                container.removeAllViews();
                ViewHelper.removeFromParent(view);
                container.addView(view);
            }
            // The container is passed even when view was null, so the listener may receive an
            // empty container.
            if (manager.feedListener != null) {
                manager.feedListener.onFeedAdLoaded(container, d);
            }
        } catch (Throwable throwable) {
            ErrorReporter.instance.report(throwable);
        }
    }

    @Override
    public final void onAdClick() {
        try {
            EvvitraLog.log("EvvitraFeedManager onAdClick ");
            if (manager.feedListener != null) {
                manager.feedListener.onFeedAdClick();
            }
        } catch (Throwable throwable) {
            ErrorReporter.instance.report(throwable);
        }
    }

    @Override
    public final void onAdClose() {
        try {
            EvvitraLog.log("EvvitraFeedManager onAdClose ");
            if (manager.feedListener != null) {
                manager.feedListener.onFeedAdClose();
            }
            // Release runs only after the listener has been told of the close.
            manager.release();
        } catch (Throwable throwable) {
            ErrorReporter.instance.report(throwable);
        }
    }

    @Override
    public final void onAdExposure() {
        try {
            EvvitraLog.log("EvvitraFeedManager onAdExposure ");
            if (manager.feedListener != null) {
                manager.feedListener.onAdFeedImpression();
            }
        } catch (Throwable throwable) {
            ErrorReporter.instance.report(throwable);
        }
    }

    @Override
    public final void onAdFailure(EvvitraAdError error) {
        try {
            EvvitraLog.log("EvvitraFeedManager onAdFailure  isFinished=");
            if (manager.feedListener != null) {
                manager.feedListener.onFeedAdFailedToLoad(error);
            }
        } catch (Throwable throwable) {
            ErrorReporter.instance.report(throwable);
        }
    }

    @Override
    public final void onAdShowFailure(EvvitraAdError error) {
        // Not forwarded to feedListener.
        EvvitraLog.log("EvvitraFeedManager onAdShowFailure  isFinished=");
    }
}
