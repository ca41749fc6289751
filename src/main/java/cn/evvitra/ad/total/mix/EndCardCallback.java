/*
 * Handles end-card events for the owner VerticalVideoDownloadView through the owner's listener,
 * which is cast to InterstitialVideoCallback to reach its activity. onAdFailed serves as the
 * end-card click: it reports click trackers and passes the click to the interstitial activity's
 * static handleAdClick. onAdClosed finishes the activity, and onAdLoaded reports the end card's
 * impression trackers. Tracker data comes from the interstitial activity's static localAdResponse,
 * so it must be set before these events arrive.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;
import cn.evvitra.ad.total.mix.ad.interstitial.EvvitraCustomInterstitialActivity;
import cn.evvitra.ad.total.mix.ad.vastvideo.EndCardCreativeModel;

/**
 * 尾帧回调
 */
public final class EndCardCallback implements AdLoadCallback2 {
    public final VerticalVideoDownloadView owner;

    public EndCardCallback(VerticalVideoDownloadView owner) {
        this.owner = owner;
    }

    @Override
    public final void onAdFailed(ClickType clickType, String clickUrl) {
        ClickListener adFormsApi = this.owner.listener;
        if (adFormsApi != null) {
            // The cast assumes the listener is an InterstitialVideoCallback; any other type throws
            // before the try.
            InterstitialVideoCallback videoCallback = (InterstitialVideoCallback) adFormsApi;
            try {
                EvvitraLog.log("EvvitraCustomInterstitialActivity onAdVideoEndCardClick ");
                EvvitraResponseLocalBean responseBean = EvvitraCustomInterstitialActivity.localAdResponse;
                if (responseBean != null && responseBean.getVideoModel() != null) {
                    // Tracker reporting and the click share one try, so a throw here, for example
                    // from a null end-card model, also skips the click handling.
                    TrackerReporter.reportClickTrackers(EvvitraCustomInterstitialActivity.localAdResponse.getVideoModel().getEndCardCreativeModel().getClickTrackers(),
                            EvvitraCustomInterstitialActivity.localAdResponse.getBidPrice());
                }
                EvvitraCustomInterstitialActivity.handleAdClick(videoCallback.activity, clickType, "", clickUrl);
            } catch (Throwable e) {
                CrashReporter.instance.report(e);
            }
        }
    }

    @Override
    public final void onAdClosed() {
        ClickListener adFormsApi = this.owner.listener;
        if (adFormsApi != null) {
            InterstitialVideoCallback videoCallback = (InterstitialVideoCallback) adFormsApi;
            EvvitraLog.log("EvvitraCustomInterstitialActivity onAdVideoEndCardClose ");
            // Closing the end card ends the whole activity.
            videoCallback.activity.finish();
        }
    }

    @Override
    public final void onAdLoaded() {
        if (this.owner.listener != null) {
            try {
                EvvitraLog.log("EvvitraCustomInterstitialActivity onAdVideoEndCardImpression ");
                EvvitraResponseLocalBean responseBean = EvvitraCustomInterstitialActivity.localAdResponse;
                if (responseBean != null && responseBean.getVideoModel() != null) {
                    EndCardCreativeModel endCardCreativeModel = EvvitraCustomInterstitialActivity.localAdResponse.getVideoModel()
                            .getEndCardCreativeModel();
                    // The impression is skipped silently when the video has no end-card model.
                    if (endCardCreativeModel != null) {
                        TrackerReporter.reportImpTrackers(endCardCreativeModel.getImpTrackers(), EvvitraCustomInterstitialActivity.localAdResponse.getBidPrice());
                    }
                }
            } catch (Throwable e) {
                CrashReporter.instance.report(e);
            }
        }
    }
}
