package cn.evvitra.ad.total.mix.core.reward;

import android.app.Activity;
import android.content.Context;

import cn.evvitra.ad.total.mix.AdRequestValidator;
import cn.evvitra.ad.total.mix.AdSourceManager;
import cn.evvitra.ad.total.mix.ErrorReporter;
import cn.evvitra.ad.total.mix.RewardedVideoManager;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;
import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;
import cn.evvitra.ad.total.mix.core.config.EvvitraSlotConfig;

/**
 * 激励视频广告: the video is downloaded before onRewardedVideoAdLoaded.
 */
public class EvvitraRewardedVideoAd {

    /**
     * Replaced on each loadAd call. The previous manager is released first.
     */
    private RewardedVideoManager rewardedVideoManager;
    private final Context context;
    private final EvvitraSlotConfig evvitraSlotConfig;
    private EvvitraRewardVideoListener evvitraRewardVideoListener;

    /**
     * 激励视频广告
     *
     * @param context           上下文
     * @param evvitraSlotConfig 请求广告参数
     */
    public EvvitraRewardedVideoAd(Context context, EvvitraSlotConfig evvitraSlotConfig) {
        this.context = context;
        this.evvitraSlotConfig = evvitraSlotConfig;
    }

    /**
     * 加载激励视频
     */
    public void loadAd() {
        try {
            if (rewardedVideoManager != null) {
                rewardedVideoManager.release();
            }
            rewardedVideoManager = new RewardedVideoManager(context, evvitraSlotConfig);
            // The listener is captured at load time.
            rewardedVideoManager.rewardVideoListener = evvitraRewardVideoListener;
            //请求参数校验
            EvvitraAdError error = AdRequestValidator.validate(context, rewardedVideoManager.callback);
            if (error != null) {
                if (evvitraRewardVideoListener != null) {
                    evvitraRewardVideoListener.onRewardedVideoAdFailedToLoad(error);
                }
            } else {
                rewardedVideoManager.loadAdConfig();
            }
        } catch (Throwable throwable) {
            ErrorReporter.instance.report(throwable);
        }
    }

    /**
     * 激励视频显示
     *
     * @param activity 上下文
     */
    public void showAd(Activity activity) {
        try {
            AdSourceManager adSource = rewardedVideoManager != null ? rewardedVideoManager.adImpl : null;
            if (activity == null || adSource == null || adSource.finalAdSource == null) {
                if (evvitraRewardVideoListener != null) {
                    EvvitraAdBaseError error = EvvitraAdBaseError.AD_NOT_READY_ERROR;
                    evvitraRewardVideoListener.onRewardedVideoAdError(new EvvitraAdError(error.getErrorCode(), error.getErrorMessage()));
                }
                return;
            }
            adSource.finalAdSource.showRewardVideo(activity);
        } catch (Throwable throwable) {
            ErrorReporter.instance.report(throwable);
        }
    }

    /**
     * 销毁
     */
    public void destroy() {
        try {
            if (rewardedVideoManager != null) {
                rewardedVideoManager.release();
                rewardedVideoManager = null;
            }
        } catch (Throwable throwable) {
            ErrorReporter.instance.report(throwable);
        }
    }

    /**
     * 设置激励视频回调; applies to loadAd calls made afterwards.
     */
    public void setEvvitraRewardVideoListener(EvvitraRewardVideoListener evvitraRewardVideoListener) {
        this.evvitraRewardVideoListener = evvitraRewardVideoListener;
    }
}
