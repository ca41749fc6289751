package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.ad.reward.EvvitraRewardVideoActivity;

/**
 * 激励视频曝光: sends the impression trackers once the ad view is shown and tells the ad's
 * listener.
 */
public final class AdExposureListener implements BannerEventListener {

    public final EvvitraRewardVideoActivity activity;

    public AdExposureListener(EvvitraRewardVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdImpression() {
        try {
            EvvitraLog.log("EvvitraRewardVideoActivity onAdExposure");
            if (EvvitraRewardVideoActivity.adData != null) {
                AdClickReporter.reportImpression(EvvitraRewardVideoActivity.adData);
            }
            if (activity.adHolder != null && activity.adHolder.holder.listener != null) {
                activity.adHolder.holder.listener.onAdExposure();
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    @Override
    public void onAdEnter() {
    }
}
