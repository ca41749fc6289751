/*
 * Manages one custom splash ad from request to teardown. The constructor creates the click handler
 * and registers activity lifecycle callbacks on the Application. loadAd requests ad data with a
 * BidResponseCallback bound to this manager. show moves splashContainer into the host layout, so
 * it only succeeds once that container has been set. release removes the lifecycle registration
 * made by the constructor and drops the container, tracker and click timer.
 */
package cn.evvitra.ad.total.mix;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.ViewGroup;

import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;
import cn.evvitra.ad.total.mix.ad.vastvideo.VideoModel;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdapterADConfig;

/**
 * @description: 自定义Splash广告的管理类
 */
public final class SplashAdManager {
    public final Context context;
    public final EvvitraAdapterADConfig adConfig;
    // 广告渲染的容器
    public CustomSplashView splashContainer;
    //Activity的生命周期监听器
    public SplashLifecycleCallbacks lifecycleCallbacks;
    public AdRequestLoader exposureTracker;
    /**
     * Opens a click through the deep link or falls back to the web url. It owns a timer that
     * release cancels.
     */
    public AdClickHandler cacheManager;
    public Activity activity;
    public VideoModel videoModel = null;
    public FeedAdListener adListener;
    public EvvitraResponseLocalBean responseBean;

    /**
     * Registration happens here, so the Application holds these callbacks, and through them this
     * manager, until release unregisters them.
     */
    public SplashAdManager(Context context, EvvitraAdapterADConfig adConfig) {
        this.context = context;
        this.adConfig = adConfig;
        try {
            cacheManager = new AdClickHandler();
            registerLifecycleCallbacks();
        } catch (Throwable t) {
            ErrorReporter.getInstance().report(t);
        }
    }

    /**
     * Records the click type on the config, calls the listener's onVideoComplete, then passes both
     * urls to the click handler. Each step is skipped when its target is null, so after release
     * the click type is still recorded but no url is opened.
     */
    public static void handleAdClick(SplashAdManager manager, ClickType clickType, String deepLinkUrl, String webUrl) {
        try {
            if (manager.adConfig != null) {
                manager.adConfig.setEvvitraADClickType(clickType);
            }
            if (manager.adListener != null) {
                manager.adListener.onVideoComplete();
            }
            if (manager.cacheManager != null) {
                manager.cacheManager.handleClickWithFallback(manager.context, manager.adConfig, deepLinkUrl, webUrl);
            }
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    /**
     * 请求广告, 结果经 BidResponseCallback 解析并渲染
     */
    public final void loadAd() {
        try {
            EvvitraLog.log("EvvitraCustomSplashManager loadAd");
            AdDataProxy.requestAdData(adConfig, new BidResponseCallback(this));
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    /**
     * 把渲染好的开屏布局放入容器展示; 未渲染时回调展示失败
     */
    public final void show(Activity activity, ViewGroup container) {
        try {
            this.activity = activity;
            // If either container is missing, the listener gets AD_NOT_READY_ERROR through
            // onAdLoadError. The activity has already been stored by then.
            if (splashContainer == null || container == null) {
                if (adListener != null) {
                    adListener.onAdLoadError(EvvitraAdBaseError.AD_NOT_READY_ERROR.getErrorCode(), EvvitraAdBaseError.AD_NOT_READY_ERROR.getErrorMessage());
                }
                return;
            }
            // The splash view is first detached from any earlier parent, because Android's addView
            // throws when the child already has a parent. The target is then emptied so the splash
            // fills it alone.
            ViewHelper.removeFromParent(splashContainer);
            container.removeAllViews();
            container.addView(splashContainer, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    /**
     * 初始化注册生命周期的监听
     */
    public final void registerLifecycleCallbacks() {
        try {
            EvvitraLog.log("EvvitraCustomSplashManager initActivityLifecycle");
            // The callbacks are registered on the Application from getApplicationContext(), so
            // they receive events for every activity of the app and not only this context.
            lifecycleCallbacks = new SplashLifecycleCallbacks(this);
            ((Application) context.getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    /**
     * 释放或取消所有使用的对象
     */
    public final void release() {
        try {
            if (exposureTracker != null) {
                exposureTracker.release();
                exposureTracker = null;
            }
            // Unregistering has its own try, so a failure there still lets the container and the
            // timer below be released.
            try {
                EvvitraLog.log("EvvitraCustomSplashManager unregisterExposure= ");
                if (lifecycleCallbacks != null && context != null) {
                    ((Application) context.getApplicationContext()).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
                    lifecycleCallbacks = null;
                }
            } catch (Throwable e) {
                ErrorReporter.CrashReporter.report(e);
            }
            if (responseBean != null) {
                responseBean = null;
            }
            // Once the container is cleared, a later show reports AD_NOT_READY_ERROR instead of
            // adding an empty view.
            if (splashContainer != null) {
                splashContainer.release();
                splashContainer.removeAllViews();
                splashContainer = null;
            }
            if (cacheManager != null) {
                cacheManager.cancelTimer();
                cacheManager = null;
            }
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }
}
