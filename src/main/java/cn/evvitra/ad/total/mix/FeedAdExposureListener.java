package cn.evvitra.ad.total.mix;

/**
 * 信息流曝光监听
 */
public final class FeedAdExposureListener implements BannerEventListener {
    public final CustomFeedAdListener feedAd;

    public FeedAdExposureListener(CustomFeedAdListener feedAd) {
        this.feedAd = feedAd;
    }

    @Override
    public final void onAdImpression() {
        EvvitraLog.log("EvvitraCustomFeedAdManager onAdImpression");
        // An impression is reported and then surfaces to the listener as onVideoStart.
        AdClickReporter.reportImpression(feedAd.responseBean);
        if (feedAd.manager.listener != null) {
            feedAd.manager.listener.onVideoStart();
        }
    }

    @Override
    public final void onAdEnter() {
        EvvitraLog.log("EvvitraCustomFeedAdManager onAdEnter");
        AdTrackUtil.track(feedAd.manager.adConfig);
    }
}
