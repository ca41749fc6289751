/*
 * Callback for a reward-video adapter's initialisation. A failure is only logged with the
 * adapter's tag and the platform of the ad being loaded, and success takes no action here.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.core.bean.AdResponseData;

/**
 * description ：初始化回调
 */
public final class RewardVideoInitCallback implements AdapterInitListener {
    public final AdapterProxy adHolder;
    public final AdResponseData adInfo;
    public final AdManagerHolder rewardListener;

    public RewardVideoInitCallback(AdapterProxy adapterProxy, AdResponseData adInfo, AdManagerHolder manager) {
        this.adHolder = adapterProxy;
        this.adInfo = adInfo;
        this.rewardListener = manager;
    }

    @Override
    public void onAdapterInitFailed() {
        try {
            EvvitraLog.log(adHolder.tag + " loadRewardVideo plat=" + this.adInfo.getPlatform() + "  init adapter  fail:");
        } catch (Throwable t) {
            CrashReporter.reporter.report(t);
        }
    }

    /**
     * Success needs no handling in this callback.
     */
    @Override
    public void onAdapterInitSuccess() {

    }

}
