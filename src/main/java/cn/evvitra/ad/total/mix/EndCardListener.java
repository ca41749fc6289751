/*
 * Reports end-card events of a feed video ad, reaching the ad's response through
 * presenter.presenter and its feedAd. onAdLoaded sends the end card's impression trackers with the
 * bid price. onAdFailed sends its click trackers and then passes the click type and message to
 * AdSession.handleClick. onAdClosed does nothing. Everything is skipped when the controller is
 * null, and any exception is reported.
 */
package cn.evvitra.ad.total.mix;

import java.util.List;

public final class EndCardListener implements AdLoadCallback2 {

    public final FeedAdLayout presenter;

    public EndCardListener(FeedAdLayout presenter) {
        this.presenter = presenter;
    }

    @Override
    public final void onAdLoaded() {
        AdEventCallback controller = presenter.presenter;
        if (controller != null) {
            try {
                EvvitraLog.log("EvvitraCustomFeedAdManager onAdVideoEndCardImpression ");
                // The trackers come only from the video model; without one, nothing is reported.
                boolean hasVideo = controller.feedAd.responseBean.getVideoModel() != null;
                if (hasVideo) {
                    List<String> impList = controller.feedAd.responseBean.getVideoModel().getEndCardCreativeModel().getImpTrackers();
                    //曝光
                    AdClickReporter.reportImpression(impList, controller.feedAd.responseBean.getBidPrice());
                }
            } catch (Throwable e) {
                ErrorReporter.CrashReporter.report(e);
            }
        }
    }

    @Override
    public final void onAdFailed(ClickType clickType, String errorMsg) {
        AdEventCallback controller = presenter.presenter;
        if (controller != null) {
            try {
                EvvitraLog.log("EvvitraCustomFeedAdManager onAdVideoEndCardClick ");
                if (controller.feedAd.responseBean.getVideoModel() != null) {
                    AdClickReporter.reportClick(controller.feedAd.responseBean.getVideoModel().getEndCardCreativeModel().getClickTrackers(), controller.feedAd.responseBean.getBidPrice());
                }
                // Runs even when there is no video model, after the click trackers have been
                // reported if there is one.
                AdSession.handleClick(controller.feedAd.manager, clickType, "", errorMsg);
            } catch (Throwable e) {
                ErrorReporter.CrashReporter.report(e);
            }
        }
    }

    @Override
    public final void onAdClosed() {
    }
}
