/*
 * Holds the shared state of one ad source: its context, an activity when that context is one, the
 * candidate AdResponseData list, and a winning result (endAdData) or a failing result
 * (failAdData). Code that finishes loading fills in one of those results and calls
 * checkLoadResultCallback, which reports either success with a price or a not-fill error to
 * listener. The volatile loadFinished flag is read through isLoadNotFinished by per-adapter
 * callbacks such as AdSourceCallback2 to tell load-phase events from show-phase events. release
 * destroys the winning result, the failing result and each listed response, and destroy only
 * delegates to it; most methods report any Throwable to CrashReporter instead of throwing.
 */
package cn.evvitra.ad.total.mix;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import cn.evvitra.ad.total.mix.core.bean.AdResponseData;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;
import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;

import java.util.ArrayList;

/**
 * 广告来源抽象类
 * 定义广告加载、展示、销毁等基本操作
 */
public abstract class AbstractAdSource {

    public Context context;
    /**
     * Stays null unless the constructor receives an Activity as its context, for example when it
     * is given an application context.
     */
    public Activity activity;

    public AdLoadCallback listener;

    /**
     * Volatile so that a value written on one thread is seen by ad callbacks that read it on
     * another thread.
     */
    public volatile boolean loadFinished;

    public AdResponseData endAdData;

    public AdResponseData failAdData;
    /**
     * Raw list whose elements release casts to AdResponseData, so only AdResponseData or null
     * entries may be put in it.
     */
    public volatile ArrayList adList;

    {
        // The instance initializer runs before the constructor body, so every new source starts
        // with no results and an open load.
        endAdData = null;
        failAdData = null;
        loadFinished = false;
    }

    /**
     * 初始化广告源
     *
     * @param context    Android上下文
     * @param adBaseList 广告基础列表
     */
    public AbstractAdSource(Context context, ArrayList adBaseList) {
        try {
            this.context = context;
            if (context instanceof Activity) {
                this.activity = (Activity) context;
            }
            this.adList = adBaseList;
        } catch (Throwable e) {
            CrashReporter.getInstance().report(e);
        }
    }

    /**
     * 检查广告加载结果并回调到监听器
     *
     * @param isLoadSuccess 广告是否加载成功
     */
    public final synchronized void checkLoadResultCallback(boolean isLoadSuccess) {
        try {
            EvvitraLog.log("EvvitraBaseAdSource checkLoadResultCallback " + " isTimeOutCheck=" + false
                    + " isLoadAllFinished()=" + loadFinished + "  isLoadFinishSuccess=" + isLoadSuccess +
                    " isTimeOut()= " + "endBaseAdSourceData=" + (endAdData == null) + " failBaseAdSourceData=" + failAdData);

            // Success takes precedence: if endAdData is set, only its price is reported and
            // failAdData is ignored.
            if (endAdData != null) {
                // 成功
                if (listener != null) {
                    listener.onAdLoaded(endAdData.price);
                }
            } else {
                // 失败
                if (failAdData != null) {
                    // Without a listener nothing is reported and no error object is built.
                    if (listener == null) {
                        return;
                    }
                    // 失败
                    EvvitraAdError evvitraError = new EvvitraAdError(EvvitraAdBaseError.AD_IS_NOT_FILL.getErrorCode(), EvvitraAdBaseError.AD_IS_NOT_FILL.getErrorMessage(), String.valueOf(failAdData.errorCode), failAdData.errorMessage);
                    listener.onAdLoadFailure(evvitraError);
                } else {
                    if (listener == null) {
                        return;
                    }
                    // 失败
                    EvvitraAdError evvitraError = new EvvitraAdError(EvvitraAdBaseError.AD_IS_NOT_FILL.getErrorCode(), EvvitraAdBaseError.AD_IS_NOT_FILL.getErrorMessage(), "", "");
                    listener.onAdLoadFailure(evvitraError);
                }
            }
        } catch (Throwable e) {
            CrashReporter.INSTANCE.report(e);
        }
    }

    /**
     * 检查广告是否加载完成
     *
     * @return true表示加载未完成，false表示已完成
     */
    public final boolean isLoadNotFinished() {
        return !loadFinished;
    }

    /**
     * 设置获胜价格
     *
     * @param winPrice 获胜价格
     */
    public abstract void setWinPrice(double winPrice);

    /**
     * 显示广告
     *
     * @param activity 显示广告的Activity
     */
    public abstract void showAd(Activity activity);

    /**
     * 在指定容器中显示广告
     *
     * @param activity Activity对象
     * @param parent   广告容器
     */
    public abstract void showAdInContainer(Activity activity, ViewGroup parent);

    /**
     * 加载广告
     *
     * @param activity Activity对象
     */
    public void loadAd(Activity activity) {
    }

    /**
     * 销毁广告源
     */
    public void destroy() {
        release();
    }

    /**
     * 竞价成功/失败通知, 激励视频和插屏展示; sources that have them override these.
     */
    public void notifyWinPriceSuccess() {
    }

    public void notifyWinPriceFailure(double winPrice) {
    }

    public void showRewardVideo(Activity activity) {
    }

    public void showInterstitial(Activity activity) {
    }

    /**
     * 释放资源
     */
    public void release() {
        try {
            // Each result is set to null right after it is destroyed, so a second release call
            // does not destroy the same object again.
            if (endAdData != null) {
                endAdData.destroy();
                endAdData = null;
            }
            if (failAdData != null) {
                failAdData.destroy();
                failAdData = null;
            }
            // Null entries are skipped, and the list is cleared rather than set to null, so the
            // same list object can still be used afterwards.
            if (adList != null && adList.size() > 0) {
                for (int i = 0; i < adList.size(); i++) {
                    AdResponseData adResponseData = (AdResponseData) adList.get(i);
                    if (adResponseData != null) {
                        adResponseData.destroy();
                    }
                }
                adList.clear();
            }
        } catch (Throwable e) {
            CrashReporter.INSTANCE.report(e);
        }
    }
}
