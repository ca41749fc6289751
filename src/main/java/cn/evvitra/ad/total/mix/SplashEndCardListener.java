package cn.evvitra.ad.total.mix;

import java.util.List;

/**
 * 开屏视频结束页的曝光与点击
 */
public final class SplashEndCardListener implements AdLoadCallback2 {

    public final SplashVideoListener listener;

    public SplashEndCardListener(SplashVideoListener listener) {
        this.listener = listener;
    }

    /**
     * Sends end-card impression trackers with the bid price, only when the response has a video
     * model.
     */
    @Override
    public final void onAdLoaded() {
        try {
            EvvitraLog.log("EvvitraCustomSplashManager onAdVideoEndCardImpression ");
            SplashLoadListener splashAd = listener.splashAd;
            if (splashAd.responseBean != null && splashAd.responseBean.getVideoModel() != null) {
                List<String> impList = splashAd.responseBean.getVideoModel().getEndCardCreativeModel().getImpTrackers();
                //曝光
                AdClickReporter.reportImpression(impList, splashAd.responseBean.getBidPrice());
            }
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    /**
     * End-card click: click trackers for video, then the splash click handling.
     */
    @Override
    public final void onAdFailed(ClickType clickType, String url) {
        try {
            EvvitraLog.log("EvvitraCustomSplashManager onAdVideoEndCardClick ");
            SplashLoadListener splashAd = listener.splashAd;
            if (splashAd.responseBean != null && splashAd.responseBean.getVideoModel() != null) {
                AdClickReporter.reportClick(splashAd.responseBean.getVideoModel().getEndCardCreativeModel().getClickTrackers(), splashAd.responseBean.getBidPrice());
            }
            SplashAdManager.handleAdClick(splashAd.splashHolder, clickType, "", url);
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    @Override
    public final void onAdClosed() {
    }
}
