/*
 * Handles end-card events of the reward video screen: a load reports the end card's impression
 * trackers, a failure callback reports its click trackers and then the click itself, and a close
 * finishes the activity. Tracker reports use the bid price from the activity's static ad data.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.ad.reward.EvvitraRewardVideoActivity;

public final class RewardEndCardListener implements AdLoadCallback2 {

    public final EvvitraRewardVideoActivity activity;

    public RewardEndCardListener(EvvitraRewardVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdLoaded() {
        try {
            EvvitraLog.log("EvvitraRewardVideoActivity addEndCard onAdVideoEndCardImpression------------");
            // Without a video model there is no end card to track, so the impression report is
            // skipped.
            if (EvvitraRewardVideoActivity.adData.getVideoModel() != null) {
                AdClickReporter.reportImpTrackers(EvvitraRewardVideoActivity.adData.getVideoModel().getEndCardCreativeModel().getImpTrackers(), EvvitraRewardVideoActivity.adData.getBidPrice());
            }
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    @Override
    public void onAdFailed(ClickType clickTypeEntity, String msg) {
        try {
            EvvitraLog.log("EvvitraRewardVideoActivity addEndCard onAdEndCardButtonClick------------");
            if (EvvitraRewardVideoActivity.adData.getVideoModel() != null) {
                AdClickReporter.reportClickTrackers(EvvitraRewardVideoActivity.adData.getVideoModel().getEndCardCreativeModel().getClickTrackers(), EvvitraRewardVideoActivity.adData.getBidPrice());
            }
            // This report runs even when the video model is null, so the click is still recorded.
            EvvitraRewardVideoActivity.reportClick(activity, clickTypeEntity, "", msg);
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    @Override
    public void onAdClosed() {
        EvvitraLog.log("EvvitraRewardVideoActivity onAdClose onAdEndCardButtonClick------------");
        activity.finish();
    }
}
