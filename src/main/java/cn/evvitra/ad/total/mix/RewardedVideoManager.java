package cn.evvitra.ad.total.mix;

import android.content.Context;

import cn.evvitra.ad.total.mix.core.bean.EvvitraServiceConfig;
import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;
import cn.evvitra.ad.total.mix.core.config.EvvitraSlotConfig;
import cn.evvitra.ad.total.mix.core.reward.EvvitraRewardVideoListener;

/**
 * @description 激励视频广告管理: finds the reward placement (adType 5) and loads its sources.
 */
public final class RewardedVideoManager extends AdManagerBase {

    public EvvitraRewardVideoListener rewardVideoListener;

    public RewardedVideoManager(Context context, EvvitraSlotConfig config) {
        super(context);
        this.callback = SlotConfigConverter.convert(config, 5);
    }

    @Override
    public void onAdError(EvvitraAdError evvitraAdError) {
        if (rewardVideoListener != null) {
            rewardVideoListener.onRewardedVideoAdFailedToLoad(evvitraAdError);
        }
    }

    @Override
    public void loadPlacement(EvvitraServiceConfig.DataBean.AdBean.PlacementBean placement) {
        try {
            adImpl = new AdSourceManager(context, callback, placement);
            adImpl.loadRewardVideo(new RewardedVideoCallback(this));
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    public void release() {
        releaseAd();
    }
}
