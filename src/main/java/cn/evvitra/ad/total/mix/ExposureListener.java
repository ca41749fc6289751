package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;
import cn.evvitra.ad.total.mix.ad.interstitial.EvvitraCustomInterstitialActivity;

/**
 * 插屏曝光: when the ad view is shown, its impression trackers are sent and the ad's listener
 * hears of the exposure.
 */
public final class ExposureListener implements BannerEventListener {

    public final EvvitraCustomInterstitialActivity activity;

    public ExposureListener(EvvitraCustomInterstitialActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdImpression() {
        try {
            EvvitraLog.log("EvvitraCustomInterstitialActivity onAdExposure ");
            EvvitraResponseLocalBean response = EvvitraCustomInterstitialActivity.localAdResponse;
            if (response != null) {
                AdClickReporter.reportImpression(response);
            }
            // A video reports its exposure when it starts playing (InterstitialVideoCallback);
            // onVideoStart is the exposure callback of FeedAdListener.
            InterstitialSkipHandler manager = EvvitraCustomInterstitialActivity.interstitialManager;
            if (manager != null && manager.manager.listener != null && (response == null || !response.isVideo())) {
                manager.manager.listener.onVideoStart();
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    @Override
    public void onAdEnter() {
    }
}
