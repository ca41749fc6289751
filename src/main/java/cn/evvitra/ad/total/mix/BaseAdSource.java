/*
 * Runs one ad request over an ordered list of AdResponseData sources. sdkCurrent indexes the
 * source being loaded, and each load method builds the format's loader on that source's
 * AdManagerHolder, starts adapter init with a failure handler, tracks the load and gives the
 * loader a per-format listener that holds this object. Loaded sources compete through
 * setMaxPriceAdAdapter for endAdData, the highest-priced one, and every show and win-notice method
 * acts only on endAdData. After each result, checkFailAdapterFinished or checkAdapterNotFinished
 * reports whether more sources remain or, at the last one, calls checkLoadResultCallback; most
 * methods report throwables instead of throwing.
 */
package cn.evvitra.ad.total.mix;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import cn.evvitra.ad.total.mix.core.bean.AdResponseData;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdapterADConfig;
import cn.evvitra.ad.total.mix.core.bean.EvvitraServiceConfig;

import java.util.ArrayList;

public final class BaseAdSource extends AbstractAdSource {
    /**
     * Prefix on every log line of this source.
     */
    public final String className = BaseAdSource.class.getName();
    /**
     * Zero-based index into adList; getCurrentSource and hasNotFinishedAdapter read it, and
     * incrementSdkCurrent moves it forward by one.
     */
    public int sdkCurrent = 0;//当前的ad 从第一个开始

    public BaseAdSource(Context context, ArrayList<AdResponseData> baseAdSourceDataList) {
        super(context, baseAdSourceDataList);
    }

    /**
     * Static helper that moves to the next source in the list.
     */
    public static void incrementSdkCurrent(BaseAdSource adSource) {
        adSource.sdkCurrent++;
    }

    /**
     * Reports a lost bid for the chosen source: the tracking call gets -1.0 and the given price,
     * and it is skipped when no source has been chosen or the chosen one has no manager.
     */
    @Override
    public final void setWinPrice(double price) {
        try {
            EvvitraLog.log(className + " notifyWinPriceFailure price=" + price);
            if (endAdData != null && endAdData.manager != null) {
                EvvitraLog.log(className + " notifyWinPriceFailure price=" + price);
                AdTrackUtil.trackWinFailure(endAdData.adapterConfig, -1.0, price);
            }
        } catch (Throwable t) {
            CrashReporter.instance.report(t);
        }
    }

    @Override
    public final void notifyWinPriceFailure(double price) {
        // Both failure notices go through setWinPrice, so they track the same event.
        setWinPrice(price);
    }

    //设置可以收益出价最高的适配器
    public final void setMaxPriceAdAdapter(AdResponseData currentProxy) {
        // A null candidate leaves the current choice unchanged.
        if (null == currentProxy) {
            return;
        }
        try {
            EvvitraLog.log(className + " setMaxPriceAdAdapter (null == endBaseAdSourceData)=" + (null == endAdData));
            if (null == endAdData) {
                endAdData = currentProxy;
            } else {
                //比较竞价
                EvvitraLog.log(className + " setMaxPriceAdAdapter exchange endBaseAdSourceData.getPrice()=" + endAdData.price + " currentProxy.getPrice()=" + currentProxy.price);
                // Strict greater-than keeps the earlier source on a tie: with endAdData at 2.0,
                // another 2.0 is ignored while 3.5 replaces it.
                if (currentProxy.price > endAdData.price) {
                    EvvitraLog.log(className + " setMaxPriceAdAdapter exchange");
                    endAdData = currentProxy;
                }
            }
        } catch (Throwable t) {
            CrashReporter.instance.report(t);
        }
    }

    public final boolean checkFailAdapterFinished(AdResponseData currentAdBase, int code, String desc) {
        try {
            // The failed source is remembered before deciding, whether or not more sources remain.
            failAdData = currentAdBase;
            //补充流程 失败了  但是可能还有别的渠道--> 继续广告
            if (hasNotFinishedAdapter()) {
                EvvitraLog.log(className + " checkFailAdapterIsFinished  not load all code=" + code + "  desc=" + desc);
                return true;
            }
            EvvitraLog.log(className + " checkFailAdapterIsFinished  load all code=" + code + "  desc=" + desc);
            EvvitraLog.log(className + " checkFailAdapterIsFinished  load all isTimeOut=");
            checkLoadResultCallback(false);
        } catch (Throwable t) {
            CrashReporter.instance.report(t);
        }
        return false;
    }

    /**
     * Same check as checkFailAdapterFinished for a source that did not fail: it returns true while
     * sources remain, otherwise calls checkLoadResultCallback(true) and returns false, also
     * returning false after a throwable.
     */
    public static boolean checkAdapterNotFinished(BaseAdSource adSource) {
        boolean containUnclearAd = false;
        try {
            if (adSource.hasNotFinishedAdapter()) {
                EvvitraLog.log(adSource.className + " checkAdapterIsNotFinished not load all");
                containUnclearAd = true;
            } else {
                EvvitraLog.log(adSource.className + " checkAdapterIsNotFinished load all  isTimeOut=");
                adSource.checkLoadResultCallback(true);
            }
        } catch (Throwable t) {
            CrashReporter.instance.report(t);
        }
        return containUnclearAd;
    }

    /**
     * Tells whether sources remain after sdkCurrent, and sets loadFinished when sdkCurrent is the
     * last index; e.g. with three sources, sdkCurrent 1 gives true, while sdkCurrent 2 sets
     * loadFinished and gives false. A null or empty list, or a throwable, also gives true.
     */
    public final synchronized boolean hasNotFinishedAdapter() {
        try {
            EvvitraLog.log(className + " (null!=baseAdSourceDataList)=" + (null != adList));
            if (null != adList && adList.size() > 0) {
                EvvitraLog.log(className + " isNotFinishedAdapter sdkCurrent=" + sdkCurrent + " isNotFinishedAdapter.size=" + adList.size());
                if (sdkCurrent + 1 == adList.size()) {
                    EvvitraLog.log("EvvitraBaseAdSource setLoadAllFinished=true");
                    loadFinished = true;
                    EvvitraLog.log(className + "isNotFinishedAdapter is  last");
                    return false;
                }
            }
        } catch (Throwable t) {
            CrashReporter.instance.report(t);
        }
        return true;
    }

    /**
     * Shows the winning source's reward video; nothing is shown and no failure is reported when no
     * source won or the winner has no manager.
     */
    @Override
    public final void showRewardVideo(Activity activity) {
        try {
            EvvitraLog.log(className + " showRewardVideo");
            if (endAdData == null || endAdData.manager == null) {
                return;
            }
            EvvitraLog.log(className + " showRewardVideo Adapter");
            // The show is tracked before the reward loader is checked for readiness, so it is
            // counted even when the not-ready path follows.
            AdTrackUtil.trackShow(endAdData.adapterConfig);
            AdManagerHolder platformContainer = endAdData.manager;
            try {
                RewardedVideoLoader rewardVideoManager = platformContainer.rewardVideoManager;
                if (rewardVideoManager == null) {
                    return;
                }
                try {
                    BidAdapterWrapper rewardVideoAd = rewardVideoManager.adController;
                    // A loaded controller shows the ad and the method returns; the not-ready path
                    // below runs only when the controller is null.
                    if (rewardVideoAd != null) {
                        rewardVideoAd.show(activity);
                        return;
                    }
                    //广告未就绪 回调展示失败
                    VideoPlaybackCallback listener = rewardVideoManager.listener;
                    if (listener != null) {
                        EvvitraAdBaseError error = EvvitraAdBaseError.AD_NOT_READY_ERROR;
                        listener.onAdShowFailure(error.getErrorCode(), error.getErrorMessage());
                    }
                } catch (Throwable t) {
                    CrashReporter.instance.report(t);
                }
            } catch (Throwable t) {
                CrashReporter.instance.report(t);
            }
        } catch (Throwable t) {
            CrashReporter.instance.report(t);
        }
    }

    /**
     * Loads a feed ad for the given source: a missing manager or source config ends the call
     * silently, otherwise init is started, the load is tracked, and a FeedAdapter built on the
     * activity gets an AdListenerWrapper holding this source, the config and the callback.
     */
    public final void loadFeedAd(AdResponseData currentAdBase, AdEventListener callback) {
        try {
            String head = "loadFeed plat=" + currentAdBase.getPlatformName();
            AdManagerHolder adData = currentAdBase.manager;
            if (adData == null) {
                return;
            }
            EvvitraServiceConfig.DataBean.AdBean.PlacementBean.SourcesBean source = currentAdBase.source;
            if (source == null) {
                return;
            }
            EvvitraAdapterADConfig config = currentAdBase.adapterConfig;
            StringWrapper appId = currentAdBase.appId;
            EvvitraLog.log(className + " " + head + " " + currentAdBase);
            // The load below does not wait for the init handler; it starts in the same call once
            // init returns.
            AdManagerHolder.init(AdConfigManager2.getInstance().context, appId, new AdapterInitFailHandler(this, head, adData));
            AdTrackUtil.trackLoad(config);
            Activity act = activity;
            AdListenerWrapper listener = new AdListenerWrapper(this, head, source, currentAdBase, config, callback);
            try {
                FeedAdapter feedAdapter = new FeedAdapter(act, config);
                // Storing the loader on the holder keeps it reachable after this method returns,
                // and the listener is set before loadAd so a result delivered during the load
                // still reaches it.
                adData.feedManager = feedAdapter;
                feedAdapter.listener = listener;
                feedAdapter.loadAd();
            } catch (Throwable e) {
                CrashReporter.instance.report(e);
            }
        } catch (Throwable e) {
            CrashReporter.instance.report(e);
        }
    }

    /**
     * Banner variant: after the same checks, init and tracking, loading is delegated to the
     * holder's loadBannerAd with this source's context and a PlatformAdCallback wrapping the given
     * callback.
     */
    public final void loadBannerAd(AdResponseData currentAdBase, AdEventListener callback) {
        try {
            String head = "loadBanner plat=" + currentAdBase.getPlatformName();
            AdManagerHolder adData = currentAdBase.manager;
            if (adData == null) {
                return;
            }
            EvvitraServiceConfig.DataBean.AdBean.PlacementBean.SourcesBean source = currentAdBase.source;
            if (source == null) {
                return;
            }
            EvvitraAdapterADConfig config = currentAdBase.adapterConfig;
            StringWrapper appId = currentAdBase.appId;
            EvvitraLog.log(className + " " + head + " " + currentAdBase);
            AdManagerHolder.init(AdConfigManager2.getInstance().context, appId, new AdapterInitFailCallback(this, head, adData));
            AdTrackUtil.trackLoad(config);
            PlatformAdCallback listener = new PlatformAdCallback(this, head, source, currentAdBase, config, callback);
            adData.loadBannerAd(context, config, listener);
        } catch (Throwable e) {
            CrashReporter.instance.report(e);
        }
    }

    /**
     * Reward video variant: same steps as the banner load, delegating to the holder's
     * loadRewardVideoAd with a RewardedAdCallback wrapping the given VideoLoadCallback.
     */
    public final void loadRewardVideo(AdResponseData currentAdBase, VideoLoadCallback callback) {
        try {
            String head = "getRewardVideoPositionAdData plat=" + currentAdBase.getPlatformName();
            AdManagerHolder adData = currentAdBase.manager;
            if (adData == null) {
                return;
            }
            EvvitraServiceConfig.DataBean.AdBean.PlacementBean.SourcesBean source = currentAdBase.source;
            if (source == null) {
                return;
            }
            EvvitraAdapterADConfig config = currentAdBase.adapterConfig;
            StringWrapper appId = currentAdBase.appId;
            EvvitraLog.log(className + " " + head + " " + currentAdBase);
            AdManagerHolder.init(AdConfigManager2.getInstance().context, appId, new AdapterInitFailHandler(this, head, adData));
            AdTrackUtil.trackLoad(config);
            RewardedAdCallback listener = new RewardedAdCallback(this, head, source, currentAdBase, config, callback);
            adData.loadRewardVideoAd(context, config, listener);
        } catch (Throwable e) {
            CrashReporter.instance.report(e);
        }
    }

    /**
     * Interstitial variant: builds an InterstitialAdManager on the context and stores it as the
     * holder's interstitialManager, the field showAd reads, before setting its listener and
     * loading.
     */
    public final void loadInterstitialAd(AdResponseData currentAdBase, AdEventListener callback) {
        try {
            String head = "getInterstitialAdData plat=" + currentAdBase.getPlatformName();
            AdManagerHolder adData = currentAdBase.manager;
            if (adData == null) {
                return;
            }
            EvvitraServiceConfig.DataBean.AdBean.PlacementBean.SourcesBean source = currentAdBase.source;
            if (source == null) {
                return;
            }
            EvvitraAdapterADConfig config = currentAdBase.adapterConfig;
            StringWrapper appId = currentAdBase.appId;
            EvvitraLog.log(className + " " + head + " " + currentAdBase);
            AdManagerHolder.init(AdConfigManager2.getInstance().context, appId, new AdapterInitCallback(this, head, adData));
            AdTrackUtil.trackLoad(config);
            Context ctx = context;
            AdPlatformCallback listener = new AdPlatformCallback(this, head, source, currentAdBase, config, callback);
            try {
                InterstitialAdManager interstitialManager = new InterstitialAdManager(ctx, config);
                adData.interstitialManager = interstitialManager;
                interstitialManager.listener = listener;
                // The listener was attached before this call, so a result delivered during load
                // still reaches it.
                interstitialManager.load();
            } catch (Throwable e) {
                CrashReporter.instance.report(e);
            }
        } catch (Throwable e) {
            CrashReporter.instance.report(e);
        }
    }

    /**
     * A splash is loaded with a SplashAdManager kept in splashManager, the field that
     * showAdInContainer reads.
     */
    public final void loadSplashAd(AdResponseData currentAdBase, AdEventListener callback) {
        try {
            String head = "loadSplash plat=" + currentAdBase.getPlatformName();
            AdManagerHolder adData = currentAdBase.manager;
            if (adData == null) {
                return;
            }
            EvvitraServiceConfig.DataBean.AdBean.PlacementBean.SourcesBean source = currentAdBase.source;
            if (source == null) {
                return;
            }
            EvvitraAdapterADConfig config = currentAdBase.adapterConfig;
            StringWrapper appId = currentAdBase.appId;
            EvvitraLog.log(className + " " + head + " " + currentAdBase);
            AdManagerHolder.init(AdConfigManager2.getInstance().context, appId, new AdapterInitCallback2(this, head, adData));
            AdTrackUtil.trackLoad(config);
            Context ctx = context;
            PlatformAdCallback2 listener = new PlatformAdCallback2(this, head, source, currentAdBase, config, callback);
            try {
                SplashAdManager splashManager = new SplashAdManager(ctx, config);
                adData.splashManager = splashManager;
                splashManager.adListener = listener;
                splashManager.loadAd();
            } catch (Throwable e) {
                CrashReporter.instance.report(e);
            }
        } catch (Throwable e) {
            CrashReporter.instance.report(e);
        }
    }

    /**
     * Shows the winning interstitial when its holder has a loader; the show is tracked first, even
     * if no loader is present.
     */
    @Override
    public final void showAd(Activity activity) {
        try {
            EvvitraLog.log(className + " showInterstitial ");
            if (endAdData != null && endAdData.manager != null) {
                EvvitraLog.log(className + " showInterstitial AdAdapter");
                AdTrackUtil.trackShow(endAdData.adapterConfig);
                AdResponseData baseAdSourceData = endAdData;
                AdManagerHolder adapterNative = baseAdSourceData.manager;
                try {
                    InterstitialAdManager interstitialManager = adapterNative.interstitialManager;
                    if (interstitialManager != null) {
                        interstitialManager.show(activity);
                    }
                } catch (Throwable t) {
                    CrashReporter.instance.report(t);
                }
            }
        } catch (Throwable t) {
            CrashReporter.instance.report(t);
        }
    }

    /**
     * Splash counterpart of showAd: the winning source's SplashAdManager draws into rootL, tracked
     * the same way before the loader is checked.
     */
    @Override
    public final void showAdInContainer(Activity activity, ViewGroup rootL) {
        AdResponseData baseAdSourceData;
        try {
            EvvitraLog.log(className + " showSplash");
            if (endAdData != null && endAdData.manager != null) {
                EvvitraLog.log(className + " showSplash Adapter");
                AdTrackUtil.trackShow(endAdData.adapterConfig);
                baseAdSourceData = endAdData;
                AdManagerHolder adapterNative = baseAdSourceData.manager;
                try {
                    SplashAdManager splashManager = adapterNative.splashManager;
                    if (splashManager != null) {
                        splashManager.show(activity, rootL);
                    }
                } catch (Throwable t) {
                    CrashReporter.instance.report(t);
                }
            }
        } catch (Throwable t) {
            CrashReporter.instance.report(t);
        }
    }

    /**
     * Native variant: takes the source at sdkCurrent itself instead of a parameter, returns when
     * none is left, and loads on the activity with a SourceAdCallback that carries no outer
     * callback.
     */
    public final void loadNativeAd() {
        AdResponseData currentAdBase = getCurrentSource();
        if (null == currentAdBase) return;
        try {
            String head = "getNativeAdData plat=" + currentAdBase.getPlatformName();
            AdManagerHolder platformContainer = currentAdBase.manager;
            if (platformContainer == null) {
                return;
            }
            EvvitraServiceConfig.DataBean.AdBean.PlacementBean.SourcesBean source = currentAdBase.source;
            if (source == null) {
                return;
            }
            EvvitraAdapterADConfig baseAdapterConfig = currentAdBase.adapterConfig;
            StringWrapper appId = currentAdBase.appId;
            EvvitraLog.log(className + " " + head + " " + currentAdBase);
            AdManagerHolder.init(AdConfigManager2.getInstance().context, appId, new AdapterInitFailHandler(this, head, platformContainer));
            AdTrackUtil.trackLoad(baseAdapterConfig);
            SourceAdCallback listener = new SourceAdCallback(this, currentAdBase, head, source, baseAdapterConfig);
            platformContainer.loadNativeAd(activity, baseAdapterConfig, listener);
        } catch (Throwable t) {
            CrashReporter.instance.report(t);
        }
    }

    /**
     * Returns the source at sdkCurrent, or null once the index reaches the list size, e.g. index 3
     * in a three-item list; a null list throws inside, is reported, and also gives null.
     */
    public final AdResponseData getCurrentSource() {
        try {
            EvvitraLog.log(className + " getCurrentSource sdkCurrent=" + sdkCurrent + " baseAdSourceDataList.size()=" + adList.size());
            if (sdkCurrent + 1 <= adList.size()) {
                return (AdResponseData) adList.get(sdkCurrent);
            }
        } catch (Throwable t) {
            CrashReporter.instance.report(t);
        }
        return null;
    }

    /**
     * Tracks the winning source's price and extra data; nothing happens when no source won or the
     * winner has no manager.
     */
    @Override
    public final void notifyWinPriceSuccess() {
        try {
            EvvitraLog.log(className + " notifyWinPriceSuccess");
            if (endAdData != null && endAdData.manager != null) {
                EvvitraLog.log(className + " notifyWinPriceSuccess price=" + endAdData.price);
                AdResponseData winAdData = endAdData;
                AdTrackUtil.trackWin(winAdData.adapterConfig, winAdData.price, winAdData.extra);
            }
        } catch (Throwable t) {
            CrashReporter.instance.report(t);
        }
    }

    /**
     * The parent's destroy is wrapped so a throwable there is reported instead of thrown.
     */
    @Override
    public final void destroy() {
        try {
            super.destroy();
        } catch (Throwable t) {
            CrashReporter.instance.report(t);
        }
    }

}
