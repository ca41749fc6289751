/*
 * Handles taps on a feed ad view. When the global hotspot flag is on, it reports the click for the
 * ad's response bean. It then passes a "click" ClickType, the deep link and the landing page URL
 * to AdSession. With the flag off or no callback, a tap does nothing.
 */
package cn.evvitra.ad.total.mix;

import android.view.View;

public final class FeedAdClickListener implements View.OnClickListener {
    public final AdEventCallback feedAdManager;
    public final ClickTracker adData;

    public FeedAdClickListener(AdEventCallback feedAdManager, ClickTracker adData) {
        this.feedAdManager = feedAdManager;
        this.adData = adData;
    }

    @Override
    public final void onClick(View view) {
        AdEventCallback feedAdManager = this.feedAdManager;
        if (feedAdManager != null) {
            // The ClickType is built before the flag check, from the tracker's click data and the
            // fixed "main" and "admain" labels.
            ClickType clickType = new ClickType("click", this.adData.getClickData(), "main", "admain");
            try {
                EvvitraLog.log("EvvitraCustomFeedAdManager onAdViewClick ");
                if (AdConfigManager.getInstance().isHotspot) {
                    // The click is reported before AdSession handles it, so the report has already
                    // gone out if handling then throws.
                    AdClickReporter.reportClick(feedAdManager.feedAd.responseBean);
                    AdSession.handleClick(feedAdManager.feedAd.manager, clickType, feedAdManager.feedAd.responseBean.getDeeplink(), feedAdManager.feedAd.responseBean.getLdp());
                }
            } catch (Throwable e) {
                ErrorReporter.CrashReporter.report(e);
            }
        }
    }
}
