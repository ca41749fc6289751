/*
 * Base class for ad managers: it keeps the context, the AdSourceManager that runs the load
 * (adImpl) and a callback, and subclasses supply loadPlacement and onAdError. loadAdConfig hands
 * this manager to an AdConfigLoadListener and starts config loading through AdConfigLoader. Bid
 * win and loss notices are forwarded to adImpl.finalAdSource only when both exist; otherwise they
 * are logged and dropped. releaseAd releases adImpl and sets it to null, so later notices do
 * nothing until a new adImpl is assigned.
 */
package cn.evvitra.ad.total.mix;

import android.content.Context;

import cn.evvitra.ad.total.mix.core.bean.EvvitraServiceConfig;
import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;

/**
 * desc: Vlion广告基类
 *
 */
public abstract class AdManagerBase {
    public AdSourceManager adImpl;
    public AdLayoutParams callback;
    public final Context context;

    /**
     * 构造
     *
     * @param context Context
     */
    public AdManagerBase(Context context) {
        this.context = context;
    }

    /**
     * 广告加载失败回调
     *
     * @param evvitraAdError EvvitraAdError
     */
    public abstract void onAdError(EvvitraAdError evvitraAdError);

    /**
     * 广告释放
     */
    public void releaseAd() {
        try {
            if (adImpl != null) {
                // Setting the field to null after release makes both notify methods skip their
                // work until a new manager is assigned.
                adImpl.release();
                adImpl = null;
            }
        } catch (Throwable e) {
            CrashReporter.INSTANCE.report(e);
        }
    }

    /**
     * 加载广告api配置
     */
    public final void loadAdConfig() {
        try {
            EvvitraLog.log("EvvitraManagerBase loadAdConfig ");
            AdConfigLoader.load(new AdConfigLoadListener(this));
        } catch (Throwable e) {
            CrashReporter.INSTANCE.report(e);
        }
    }

    /**
     * Banner赢得竞价回调
     */
    public final void notifyBannerWinPrice() {
        try {
            if (adImpl != null) {
                try {
                    // A null finalAdSource means no source has been chosen yet; the notice is only
                    // logged and no error is raised.
                    if (adImpl.finalAdSource != null) {
                        adImpl.finalAdSource.notifyWinPriceSuccess();
                    } else {
                        EvvitraLog.log("notifyBannerWinPrice ad is not ready");
                    }
                } catch (Throwable e) {
                    CrashReporter.INSTANCE.report(e);
                }
            }
        } catch (Throwable e) {
            CrashReporter.INSTANCE.report(e);
        }
    }

    /**
     * Banner竞胜失败回调
     *
     * @param adprice 广告竞价
     */
    public final void notifyWinPriceFailure(double adprice) {
        try {
            if (adImpl != null) {
                try {
                    if (adImpl.finalAdSource != null) {
                        // The losing price is passed to the chosen source unchanged.
                        adImpl.finalAdSource.notifyWinPriceFailure(adprice);
                    } else {
                        EvvitraLog.log("notifyWinPriceFailure ad is not ready");
                    }
                } catch (Throwable e) {
                    CrashReporter.INSTANCE.report(e);
                }
            }
        } catch (Throwable e) {
            CrashReporter.INSTANCE.report(e);
        }
    }

    /**
     * 处理广告位配置
     *
     * @param placement PlacementBean
     */
    public abstract void loadPlacement(EvvitraServiceConfig.DataBean.AdBean.PlacementBean placement);
}
