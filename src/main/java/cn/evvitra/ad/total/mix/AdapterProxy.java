/*
 * Runs one bidding round over a list of ad responses held by the base proxy. Each load method
 * walks the list in order, initialises each entry's manager holder, tracks a load and starts a
 * format-specific load with a listener built around this proxy. setMaxPriceAdAdapter keeps the
 * highest-priced response in endAdData, and checkAdapterFinished records a response in failAdData;
 * both then ask isNotFinishedAdapter whether any entry is still pending before calling
 * checkLoadResultCallback. The show and price-notification methods act only on endAdData, so they
 * do something only after a winner was chosen. Each method other than the constructor catches
 * Throwable and sends it to the crash reporter instead of throwing.
 */
package cn.evvitra.ad.total.mix;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import cn.evvitra.ad.total.mix.core.bean.AdResponseData;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdapterADConfig;

import java.util.ArrayList;

public final class AdapterProxy extends BaseAdSourceProxy {

    /**
     * Class name put at the start of each log line so this proxy's messages can be filtered.
     */
    public final String tag = AdapterProxy.class.getName();

    /**
     * Reports through checkLoadResultCallback(false) only once isNotFinishedAdapter finds no entry
     * still at loadState 0; while one is pending it logs and returns, so only a call made after
     * the last pending entry resolves gets past the check.
     */
    public final void checkAdapterFinished(AdResponseData adResponseData) {
        try {
            // Overwritten on every call, even while other entries are pending, so failAdData holds
            // the most recent response passed in.
            this.failAdData = adResponseData;
            if (isNotFinishedAdapter()) {
                StringBuilder sb = new StringBuilder();
                sb.append(this.tag);
                sb.append(" checkAdapterIsFinished  currentProxy loadFinishedAdapter=false");
                EvvitraLog.log(sb.toString());
                return;
            }
            StringBuilder sb2 = new StringBuilder();
            sb2.append(this.tag);
            sb2.append(" checkAdapterIsFinished  currentProxy loadFinishedAdapter=true isTimeOut=");
            EvvitraLog.log(sb2.toString());
            checkLoadResultCallback(false);
        } catch (Throwable th) {
            CrashReporter.reporter.report(th);
        }
    }

    /**
     * Same completion check as checkAdapterFinished, but it leaves failAdData untouched and passes
     * true to checkLoadResultCallback; setMaxPriceAdAdapter calls it after updating endAdData.
     */
    public final void checkAdapterIsFinished() {
        try {
            // isNotFinishedAdapter sets loadFinished when it returns false, so this test also
            // marks the proxy finished before the callback runs.
            if (!isNotFinishedAdapter()) {
                StringBuilder sb = new StringBuilder();
                sb.append(this.tag);
                sb.append(" checkAdapterIsFinished !isNotFinishedAdapter=true");
                EvvitraLog.log(sb.toString());
                StringBuilder sb2 = new StringBuilder();
                sb2.append(this.tag);
                sb2.append(" checkAdapterIsFinished !isNotFinishedAdapter=true  = isTimeOut=");
                EvvitraLog.log(sb2.toString());
                checkLoadResultCallback(true);
            } else {
                StringBuilder sb3 = new StringBuilder();
                sb3.append(this.tag);
                sb3.append(" checkAdapterIsFinished !isNotFinishedAdapter=false");
                EvvitraLog.log(sb3.toString());
            }
        } catch (Throwable th) {
            CrashReporter.reporter.report(th);
        }
    }

    /**
     * Returns true while any non-null entry has loadSuccessState 0. Otherwise it sets
     * loadFinished as a side effect and returns false. A null or empty list counts as finished,
     * and an exception also returns false.
     */
    public final synchronized boolean isNotFinishedAdapter() {
        // The method runs under this proxy's lock, so loadFinished is written by one scan at a
        // time.
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(this.tag);
            sb.append(" isNotFinishedAdapter  currentProxy");
            EvvitraLog.log(sb.toString());
            if (this.adList != null) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(this.tag);
                sb2.append(" isNotFinishedAdapter  baseAdSourceDataList.size()=");
                sb2.append(this.adList.size());
                EvvitraLog.log(sb2.toString());
                if (this.adList.size() > 0) {
                    for (int i = 0; i < this.adList.size(); i++) {
                        AdResponseData adResponseData = (AdResponseData) this.adList.get(i);
                        if (adResponseData != null) {
                            StringBuilder sb3 = new StringBuilder();
                            sb3.append(this.tag);
                            sb3.append(" isNotFinishedAdapter  baseAdSourceData=");
                            sb3.append(adResponseData.getPlatformName());
                            sb3.append(" getLoadSuccessState()=");
                            sb3.append(adResponseData.loadState);
                            EvvitraLog.log(sb3.toString());
                            // Returns on the first pending entry, so entries after it are neither
                            // logged nor checked.
                            if (adResponseData.loadState == 0) {
                                return true;
                            }
                        }
                    }
                }
            }
            StringBuilder sb4 = new StringBuilder();
            sb4.append(this.tag);
            sb4.append(" isNotFinishedAdapter  setLoadAllFinished true");
            EvvitraLog.log(sb4.toString());
            EvvitraLog.log("EvvitraBaseAdSource setLoadAllFinished=true");
            this.loadFinished = true;
        } catch (Throwable th) {
            CrashReporter.reporter.report(th);
        }
        return false;
    }

    /**
     * Saves the load callback, then for each entry initialises its holder with the application and
     * the entry's app id, tracks a load and starts a splash load. The event listener must be a
     * SplashAdCallback, or the cast throws and the remaining entries are skipped.
     */
    public final void loadSplashAd(AdEventListener adEventListener, AdLoadCallback adLoadCallback) {
        try {
            // Stored before the loop, so it is set even when the list is empty or the first entry
            // stops the loop.
            this.listener = adLoadCallback;
            for (int i = 0; i < this.adList.size(); i++) {
                AdResponseData adResponseData = (AdResponseData) this.adList.get(i);
                // A null entry, holder or ad instance ends the whole method rather than skipping
                // to the next entry; loads already started for earlier entries are not cancelled
                // here.
                if (adResponseData == null) {
                    return;
                }
                AdManagerHolder adManagerHolder = adResponseData.manager;
                if (adManagerHolder == null) {
                    return;
                }
                if (adResponseData.adInstance == null) {
                    return;
                }
                EvvitraAdapterADConfig evvitraAdapterADConfig = adResponseData.adapterConfig;
                StringWrapper stringWrapper = adResponseData.appId;
                StringBuilder sb = new StringBuilder();
                sb.append(this.tag);
                sb.append(" loadSplashload  plat=");
                sb.append(adResponseData.getPlatformName());
                sb.append(" ");
                sb.append(adResponseData);
                EvvitraLog.log(sb.toString());
                // The init callback gets this proxy, the entry and its holder; the load below
                // starts in the same pass, directly after the init call returns.
                AdManagerHolder.init(AdConfigManager2.getInstance().application, stringWrapper, new SplashInitCallback(this, adResponseData, adManagerHolder));
                AdTrackUtil.trackLoad(evvitraAdapterADConfig);
                Context context = this.context;
                // The cast happens outside the inner try, so a listener of the wrong type ends the
                // loop through the outer catch.
                SplashAdListener splashAdListener = new SplashAdListener(this, adResponseData, evvitraAdapterADConfig, (SplashAdCallback) adEventListener);
                // The inner try keeps one entry's manager failure from stopping the remaining
                // entries.
                try {
                    SplashAdManager splashAdManager = new SplashAdManager(context, evvitraAdapterADConfig);
                    // The holder keeps the manager so showAdInContainer can reach it later through
                    // endAdData.manager.
                    adManagerHolder.splashManager = splashAdManager;
                    splashAdManager.adListener = splashAdListener;
                    splashAdManager.loadAd();
                } catch (Throwable th) {
                    CrashReporter.reporter.report(th);
                }
            }
        } catch (Throwable th) {
            CrashReporter.reporter.report(th);
        }
    }

    /**
     * Same per-entry flow as loadSplashAd, but the holder's own loadBannerAd starts the load.
     * There is no inner try, so any exception from it ends the loop for later entries. The event
     * listener must be a BannerListenerForwarder.
     */
    public final void loadBannerAd(AdEventListener adEventListener, AdLoadCallback adLoadCallback) {
        try {
            this.listener = adLoadCallback;
            for (int i = 0; i < this.adList.size(); i++) {
                AdResponseData adResponseData = (AdResponseData) this.adList.get(i);
                if (adResponseData == null) {
                    return;
                }
                AdManagerHolder adManagerHolder = adResponseData.manager;
                if (adManagerHolder == null) {
                    return;
                }
                if (adResponseData.adInstance == null) {
                    return;
                }
                EvvitraAdapterADConfig evvitraAdapterADConfig = adResponseData.adapterConfig;
                StringWrapper stringWrapper = adResponseData.appId;
                StringBuilder sb = new StringBuilder();
                sb.append(this.tag);
                sb.append(" loadBanner load  plat=");
                sb.append(adResponseData.getPlatformName());
                sb.append(" ");
                sb.append(adResponseData);
                EvvitraLog.log(sb.toString());
                AdManagerHolder.init(AdConfigManager2.getInstance().application, stringWrapper, new BannerInitCallback(this, adResponseData, adManagerHolder));
                AdTrackUtil.trackLoad(evvitraAdapterADConfig);
                adManagerHolder.loadBannerAd(this.context, evvitraAdapterADConfig, new SplashAdListener(this, adResponseData, evvitraAdapterADConfig, (BannerListenerForwarder) adEventListener));
            }
        } catch (Throwable th) {
            CrashReporter.reporter.report(th);
        }
    }

    /**
     * Mirrors loadSplashAd, storing an InterstitialAdManager on the holder for showInterstitial to
     * use later; the event listener must be an InterstitialListenerAdapter.
     */
    public final void loadInterstitialAd(AdEventListener adEventListener, AdLoadCallback adLoadCallback) {
        try {
            this.listener = adLoadCallback;
            for (int i = 0; i < this.adList.size(); i++) {
                AdResponseData adResponseData = (AdResponseData) this.adList.get(i);
                if (adResponseData == null) {
                    return;
                }
                AdManagerHolder adManagerHolder = adResponseData.manager;
                if (adManagerHolder == null) {
                    return;
                }
                if (adResponseData.adInstance == null) {
                    return;
                }
                EvvitraAdapterADConfig evvitraAdapterADConfig = adResponseData.adapterConfig;
                StringWrapper stringWrapper = adResponseData.appId;
                StringBuilder sb = new StringBuilder();
                sb.append(this.tag);
                sb.append(" getInterstitialAdData load  plat=");
                sb.append(adResponseData.getPlatformName());
                sb.append(" ");
                sb.append(adResponseData);
                EvvitraLog.log(sb.toString());
                AdManagerHolder.init(AdConfigManager2.getInstance().application, stringWrapper, new InterstitialInitCallback(this, adResponseData, adManagerHolder));
                AdTrackUtil.trackLoad(evvitraAdapterADConfig);
                Context context = this.context;
                SplashAdListener interstitialAdListener = new SplashAdListener(this, adResponseData, evvitraAdapterADConfig, (InterstitialListenerAdapter) adEventListener);
                try {
                    InterstitialAdManager interstitialAdManager = new InterstitialAdManager(context, evvitraAdapterADConfig);
                    adManagerHolder.interstitialManager = interstitialAdManager;
                    interstitialAdManager.listener = interstitialAdListener;
                    interstitialAdManager.loadAd();
                } catch (Throwable th) {
                    CrashReporter.reporter.report(th);
                }
            }
        } catch (Throwable th) {
            CrashReporter.reporter.report(th);
        }
    }

    /**
     * Mirrors loadSplashAd for feed ads, but builds the FeedAdapter from the proxy's activity
     * rather than its context and wraps the listener in AdSourceCallback2; the event listener must
     * be a FeedAdCallback.
     */
    public final void loadFeedAd(AdEventListener adEventListener, AdLoadCallback adLoadCallback) {
        try {
            this.listener = adLoadCallback;
            for (int i = 0; i < this.adList.size(); i++) {
                AdResponseData adResponseData = (AdResponseData) this.adList.get(i);
                if (adResponseData == null) {
                    return;
                }
                AdManagerHolder adManagerHolder = adResponseData.manager;
                if (adManagerHolder == null) {
                    return;
                }
                if (adResponseData.adInstance == null) {
                    return;
                }
                EvvitraAdapterADConfig evvitraAdapterADConfig = adResponseData.adapterConfig;
                StringWrapper stringWrapper = adResponseData.appId;
                StringBuilder sb = new StringBuilder();
                sb.append(this.tag);
                sb.append(" loadFeed load  plat=");
                sb.append(adResponseData.getPlatformName());
                sb.append(" ");
                sb.append(adResponseData);
                EvvitraLog.log(sb.toString());
                AdManagerHolder.init(AdConfigManager2.getInstance().application, stringWrapper, new FeedAdapterInitCallback(this, adResponseData, adManagerHolder));
                AdTrackUtil.trackLoad(evvitraAdapterADConfig);
                Activity activity = this.activity;
                AdSourceCallback2 adSourceCallback2 = new AdSourceCallback2(this, adResponseData, evvitraAdapterADConfig, (FeedAdCallback) adEventListener);
                try {
                    FeedAdapter feedAdapter = new FeedAdapter(activity, evvitraAdapterADConfig);
                    adManagerHolder.feedManager = feedAdapter;
                    feedAdapter.listener = adSourceCallback2;
                    feedAdapter.loadAd();
                } catch (Throwable th) {
                    CrashReporter.reporter.report(th);
                }
            }
        } catch (Throwable th) {
            CrashReporter.reporter.report(th);
        }
    }

    /**
     * Takes a VideoLoadCallback, which must be a RewardedVideoCallback. Loading goes through the
     * holder's loadRewardVideoAd outside any inner try, so a failure there ends the loop.
     */
    public final void loadRewardVideoAd(VideoLoadCallback videoLoadCallback, AdLoadCallback adLoadCallback) {
        try {
            this.listener = adLoadCallback;
            for (int i = 0; i < this.adList.size(); i++) {
                AdResponseData adResponseData = (AdResponseData) this.adList.get(i);
                if (adResponseData == null) {
                    return;
                }
                AdManagerHolder adManagerHolder = adResponseData.manager;
                if (adManagerHolder == null) {
                    return;
                }
                if (adResponseData.adInstance == null) {
                    return;
                }
                EvvitraAdapterADConfig evvitraAdapterADConfig = adResponseData.adapterConfig;
                StringWrapper stringWrapper = adResponseData.appId;
                StringBuilder sb = new StringBuilder();
                sb.append(this.tag);
                sb.append(" loadRewardVideo load  plat=");
                sb.append(adResponseData.getPlatformName());
                sb.append(" ");
                sb.append(adResponseData);
                EvvitraLog.log(sb.toString());
                AdManagerHolder.init(AdConfigManager2.getInstance().application, stringWrapper, new RewardVideoInitCallback(this, adResponseData, adManagerHolder));
                AdTrackUtil.trackLoad(evvitraAdapterADConfig);
                adManagerHolder.loadRewardVideoAd(this.context, evvitraAdapterADConfig, new RewardVideoListenerAdapter(this, adResponseData, evvitraAdapterADConfig, (RewardedVideoCallback) videoLoadCallback));
            }
        } catch (Throwable th) {
            CrashReporter.reporter.report(th);
        }
    }

    /**
     * Sends the given price to tracking against the winning entry's config, with -1.0 as the first
     * price argument; without a winner or its holder it only logs.
     */
    @Override
    public final void notifyWinPriceFailure(double d) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(this.tag);
            sb.append(" notifyWinPriceFailure price=");
            sb.append(d);
            EvvitraLog.log(sb.toString());
            if (this.endAdData != null && this.endAdData.manager != null) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(this.tag);
                sb2.append(" notifyWinPriceFailure price=");
                sb2.append(d);
                EvvitraLog.log(sb2.toString());
                AdTrackUtil.trackPrice(this.endAdData.adapterConfig, -1.0d, d);
            }
        } catch (Throwable th) {
            CrashReporter.reporter.report(th);
        }
    }

    /**
     * Keeps the highest price in endAdData. A strictly higher price replaces the current winner
     * and an equal one does not, so ties go to the earlier arrival. Example: with a winner at 5.0,
     * a new 7.5 replaces it and a new 5.0 leaves it. A null response returns before the completion
     * check runs.
     */
    public final void setMaxPriceAdAdapter(AdResponseData adResponseData) {
        if (adResponseData == null) {
            return;
        }
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(this.tag);
            sb.append(" setMaxPriceAdAdapter (null == endBaseAdSourceData)=");
            sb.append(this.endAdData == null);
            EvvitraLog.log(sb.toString());
            if (this.endAdData == null) {
                this.endAdData = adResponseData;
            } else {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(this.tag);
                sb2.append(" setMaxPriceAdAdapter currentProxy.getPrice()=");
                sb2.append(adResponseData.price);
                sb2.append(" endBaseAdSourceData.getPrice()=");
                sb2.append(this.endAdData.price);
                EvvitraLog.log(sb2.toString());
                if (adResponseData.price > this.endAdData.price) {
                    StringBuilder sb3 = new StringBuilder();
                    sb3.append(this.tag);
                    sb3.append(" setMaxPriceAdAdapter exchange currentProxy.getPrice()=");
                    sb3.append(adResponseData.price);
                    sb3.append(" endBaseAdSourceData.getPrice()=");
                    sb3.append(this.endAdData.price);
                    EvvitraLog.log(sb3.toString());
                    this.endAdData = adResponseData;
                }
            }
            // Runs after the update, so the finished-check reports with endAdData already holding
            // the best price seen so far.
            checkAdapterIsFinished();
        } catch (Throwable th) {
            CrashReporter.reporter.report(th);
        }
    }

    /**
     * Same per-entry flow with no event listener parameter; a NativeAdLoadListener built from this
     * proxy and the entry is passed to the holder's loadNativeAd together with the activity.
     */
    public final void loadNativeAd(AdLoadCallback adLoadCallback) {
        try {
            this.listener = adLoadCallback;
            for (int i = 0; i < this.adList.size(); i++) {
                AdResponseData adResponseData = (AdResponseData) this.adList.get(i);
                if (adResponseData == null) {
                    return;
                }
                AdManagerHolder adManagerHolder = adResponseData.manager;
                if (adManagerHolder == null) {
                    return;
                }
                if (adResponseData.adInstance == null) {
                    return;
                }
                EvvitraAdapterADConfig evvitraAdapterADConfig = adResponseData.adapterConfig;
                StringWrapper stringWrapper = adResponseData.appId;
                StringBuilder sb = new StringBuilder();
                sb.append(this.tag);
                sb.append(" loadNative load  plat=");
                sb.append(adResponseData.getPlatformName());
                sb.append(" ");
                sb.append(adResponseData);
                EvvitraLog.log(sb.toString());
                AdManagerHolder.init(AdConfigManager2.getInstance().application, stringWrapper, new NativeInitCallback(this, adResponseData, adManagerHolder));
                AdTrackUtil.trackLoad(evvitraAdapterADConfig);
                adManagerHolder.loadNativeAd(this.activity, evvitraAdapterADConfig, new NativeAdLoadListener(this, adResponseData, evvitraAdapterADConfig));
            }
        } catch (Throwable th) {
            CrashReporter.reporter.report(th);
        }
    }

    /**
     * Shows the winning entry's reward video through its bid controller; if the controller is
     * absent but a listener exists, the listener gets AD_NOT_READY_ERROR as a show failure.
     */
    @Override
    public final void showRewardVideo(Activity activity) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(this.tag);
            sb.append(" showRewardVideo");
            EvvitraLog.log(sb.toString());
            if (this.endAdData != null && this.endAdData.manager != null) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(this.tag);
                sb2.append(" showRewardVideo Adapter");
                EvvitraLog.log(sb2.toString());
                // The show is tracked before the manager and controller are checked, so a tracked
                // show can still end in a failure callback or in no show at all.
                AdTrackUtil.trackShow(this.endAdData.adapterConfig);
                AdManagerHolder adManagerHolder = this.endAdData.manager;
                try {
                    RewardedVideoLoader rewardVideoAdManager = adManagerHolder.rewardVideoManager;
                    // If no reward manager was stored, nothing is shown and no callback fires.
                    if (rewardVideoAdManager != null) {
                        try {
                            BidAdapterWrapper bidAdapter = rewardVideoAdManager.adController;
                            if (bidAdapter != null) {
                                bidAdapter.show(activity);
                                // Returns so the not-ready branch below runs only when no
                                // controller exists.
                                return;
                            }
                            VideoPlaybackCallback callback = rewardVideoAdManager.listener;
                            if (callback != null) {
                                EvvitraAdBaseError evvitraAdBaseError = EvvitraAdBaseError.AD_NOT_READY_ERROR;
                                callback.onAdShowFailure(evvitraAdBaseError.getErrorCode(), evvitraAdBaseError.getErrorMessage());
                            }
                        } catch (Throwable th) {
                            CrashReporter.reporter.report(th);
                        }
                    }
                } catch (Throwable th) {
                    CrashReporter.reporter.report(th);
                }
            }
        } catch (Throwable th) {
            CrashReporter.reporter.report(th);
        }
    }

    /**
     * Shows the winner's stored interstitial manager in the given activity; a missing winner,
     * holder or manager gives no show and no error callback.
     */
    @Override
    public final void showInterstitial(Activity activity) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(this.tag);
            sb.append(" showInterstitial ");
            EvvitraLog.log(sb.toString());
            if (this.endAdData != null && this.endAdData.manager != null) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(this.tag);
                sb2.append(" showInterstitial AdAdapter");
                EvvitraLog.log(sb2.toString());
                AdTrackUtil.trackShow(this.endAdData.adapterConfig);
                AdManagerHolder adManagerHolder = this.endAdData.manager;
                try {
                    InterstitialAdManager interstitialAdManager = adManagerHolder.interstitialManager;
                    if (interstitialAdManager != null) {
                        interstitialAdManager.show(activity);
                    }
                } catch (Throwable th) {
                    CrashReporter.reporter.report(th);
                }
            }
        } catch (Throwable th) {
            CrashReporter.reporter.report(th);
        }
    }

    /**
     * Shows the winning splash manager inside the given container. splashManager is set by
     * loadSplashAd; without it nothing is shown, though the show is still tracked.
     */
    @Override
    public final void showAdInContainer(Activity activity, ViewGroup viewGroup) {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(this.tag);
            sb.append(" showSplash");
            EvvitraLog.log(sb.toString());
            if (this.endAdData != null && this.endAdData.manager != null) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(this.tag);
                sb2.append(" showSplash Adapter");
                EvvitraLog.log(sb2.toString());
                AdTrackUtil.trackShow(this.endAdData.adapterConfig);
                AdManagerHolder adManagerHolder = this.endAdData.manager;
                try {
                    SplashAdManager splashAdManager = adManagerHolder.splashManager;
                    if (splashAdManager != null) {
                        splashAdManager.show(activity, viewGroup);
                    }
                } catch (Throwable th) {
                    CrashReporter.reporter.report(th);
                }
            }
        } catch (Throwable th) {
            CrashReporter.reporter.report(th);
        }
    }

    /**
     * Delegates to the base release and reports any failure instead of throwing it.
     */
    @Override
    public final void release() {
        try {
            super.release();
        } catch (Throwable th) {
            CrashReporter.reporter.report(th);
        }
    }

    /**
     * Sends a win to tracking with the winner's own price and tracking id; when there is no winner
     * or holder it only logs.
     */
    @Override
    public final void notifyWinPriceSuccess() {
        try {
            StringBuilder sb = new StringBuilder();
            sb.append(this.tag);
            sb.append(" notifyWinPriceSuccess");
            EvvitraLog.log(sb.toString());
            if (this.endAdData != null && this.endAdData.manager != null) {
                StringBuilder sb2 = new StringBuilder();
                sb2.append(this.tag);
                sb2.append(" notifyWinPriceSuccess price=");
                sb2.append(this.endAdData.price);
                EvvitraLog.log(sb2.toString());
                AdTrackUtil.trackWin(this.endAdData.adapterConfig, this.endAdData.price, this.endAdData.trackingId);
            }
        } catch (Throwable th) {
            CrashReporter.reporter.report(th);
        }
    }

    /**
     * Passes the context and the response list to the base proxy; every method here casts list
     * elements to AdResponseData.
     */
    public AdapterProxy(Context context, ArrayList arrayList) {
        super(context, arrayList);
    }
}
