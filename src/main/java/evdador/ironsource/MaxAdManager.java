/*
 * Loads and shows AppLovin MAX ads of three kinds (app-open, interstitial and rewarded), keeping
 * at most one loaded AdCandidate per kind in a static field. pullAd returns a Callable; when it
 * runs, it builds the SDK from a remote key and starts a load only if that kind's field is empty.
 * The load listener fills the field on load and reports show, click and close events. On close or
 * display failure it passes the outcome to AdManager.resultListener and empties the field so a
 * later pull loads again. Every load outcome reaches the caller's callback as SUCCESS with null.
 * showAd only acts on a field that a load has already filled.
 */
package evdador.ironsource;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.mediation.ads.MaxAppOpenAd;
import com.applovin.mediation.ads.MaxInterstitialAd;
import com.applovin.mediation.ads.MaxRewardedAd;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.AppLovinSdkSettings;
import com.garrimex.base.oversea.YcResultListener;
import com.garrimex.base.oversea.YcSdkOversea;

import app.helper.AdjustReporter;
import app.helper.CryptoUtil;
import app.helper.DeviceInfo;
import app.helper.EventReporter;
import app.helper.Logger;
import app.helper.UserSession;

import java.util.UUID;
import java.util.concurrent.Callable;

public class MaxAdManager {
    public static final String SOURCE = "max";
    /**
     * Passed with SOURCE to AdManager.isShowLimitReached; while that check returns true, pullAd
     * answers immediately and starts no load.
     */
    public static final int PULL_LIMIT = 400;

    /**
     * Wall-clock milliseconds of the latest display of any kind. It is 0 until the first display,
     * and buildAdEvent derives fs from it.
     */
    public static long lastShowTime;
    public static boolean initialized;
    /**
     * Filled from the SDK configuration in the initializeSdk callback; empty until that callback
     * runs.
     */
    public static String countryCode = "";
    /**
     * One field per ad kind. Non-null means a loaded ad that has not yet closed or failed to
     * display, and pullAd skips loading that kind while it is set.
     */
    public static AdCandidate interstitialAd;
    public static AdCandidate rewardedAd;
    public static AdCandidate appOpenAd;

    /**
     * Returns without setting initialized when the remote SDK key is empty, so a later call can
     * try again.
     */
    public static void initSdk(Context context) {
        if (initialized) {
            return;
        }
        AppLovinSdk sdk = createSdk(context);
        if (sdk == null) return;
        sdk.setMediationProvider("max");
        sdk.setUserIdentifier(DeviceInfo.getInfo().getYcId());
        sdk.initializeSdk(configuration -> {
            initialized = true;
            countryCode = configuration.getCountryCode();
        });
        // The flag is set here without waiting for the init callback, so a second initSdk call
        // returns at once even while initialization is still pending.
        initialized = true;
        if (Logger.isDebugEnabled()) {
            sdk.getSettings().setVerboseLogging(true);
        }
    }

    public static Callable<AdCandidate> pullAd(YcSdkOversea.AD_TYPE type, Activity activity, AdLoadCallback callback) {
        // When the limit is reached, the callback is answered at once and the caller receives null
        // instead of a task, so callers must handle a null Callable.
        if (AdManager.isShowLimitReached(SOURCE, PULL_LIMIT)) {
            callback.onResult(AdLoadCallback.LoadResult.SUCCESS, null);
            return null;
        }
        // The pull id is generated once per pullAd call, before the task runs, and ends up both in
        // the candidate and in its encrypted payload.
        final String pullId = UUID.randomUUID().toString();
        return new Callable<AdCandidate>() {
            @Override
            public AdCandidate call() {
                // The SDK instance is looked up from the remote key each time the task runs; an
                // empty key ends the pull with the usual SUCCESS callback.
                AppLovinSdk sdk = MaxAdManager.getSdk(activity.getApplicationContext());
                if (sdk == null) {
                    callback.onResult(AdLoadCallback.LoadResult.SUCCESS, null);
                    return null;
                }
                Logger.logInfo(String.format("[pull] src=%s, ad_type=%s", SOURCE, type));
                // Each branch answers the callback directly when that kind is already loaded;
                // otherwise the answer comes later from the load listener. Any other type is
                // answered at once.
                if (YcSdkOversea.AD_TYPE.APPOPEN.equals(type)) {
                    if (MaxAdManager.getAppOpenAd() != null) {
                        callback.onResult(AdLoadCallback.LoadResult.SUCCESS, null);
                    } else {
                        MaxAdManager.requestAppOpenAd(sdk, pullId, callback);
                    }
                } else if (YcSdkOversea.AD_TYPE.INTER.equals(type)) {
                    if (MaxAdManager.getInterstitialAd() != null) {
                        callback.onResult(AdLoadCallback.LoadResult.SUCCESS, null);
                    } else {
                        MaxAdManager.requestInterstitialAd(sdk, pullId, activity, callback);
                    }
                } else if (YcSdkOversea.AD_TYPE.REWARD.equals(type)) {
                    if (MaxAdManager.getRewardedAd() != null) {
                        callback.onResult(AdLoadCallback.LoadResult.SUCCESS, null);
                    } else {
                        MaxAdManager.requestRewardedAd(sdk, pullId, activity, callback);
                    }
                } else {
                    callback.onResult(AdLoadCallback.LoadResult.SUCCESS, null);
                }
                // The task always returns null; results travel only through the callback and the
                // static fields.
                return null;
            }
        };
    }

    /**
     * Returns false for unknown types. Each cast matches the object stored by the matching request
     * method; for example, the INTER field holds a MaxInterstitialAd.
     */
    public static boolean isAdReady(YcSdkOversea.AD_TYPE type) {
        if (YcSdkOversea.AD_TYPE.APPOPEN.equals(type)) {
            return appOpenAd != null && ((MaxAppOpenAd) appOpenAd.getAdObject()).isReady();
        } else if (YcSdkOversea.AD_TYPE.INTER.equals(type)) {
            return interstitialAd != null && ((MaxInterstitialAd) interstitialAd.getAdObject()).isReady();
        } else if (YcSdkOversea.AD_TYPE.REWARD.equals(type)) {
            return rewardedAd != null && ((MaxRewardedAd) rewardedAd.getAdObject()).isReady();
        }
        return false;
    }

    /**
     * Does nothing when the field for that kind is empty. The show is recorded against SOURCE
     * before the SDK call, so it is counted even if the display then fails.
     */
    public static void showAd(YcSdkOversea.AD_TYPE type, String unitId) {
        if (YcSdkOversea.AD_TYPE.APPOPEN.equals(type)) {
            if (appOpenAd != null) {
                AdManager.recordShow(SOURCE);
                ((MaxAppOpenAd) appOpenAd.getAdObject()).showAd(unitId);
            }
        } else if (YcSdkOversea.AD_TYPE.INTER.equals(type)) {
            if (interstitialAd != null) {
                AdManager.recordShow(SOURCE);
                ((MaxInterstitialAd) interstitialAd.getAdObject()).showAd(unitId);
            }
        } else if (YcSdkOversea.AD_TYPE.REWARD.equals(type)) {
            if (rewardedAd != null) {
                AdManager.recordShow(SOURCE);
                ((MaxRewardedAd) rewardedAd.getAdObject()).showAd(unitId);
            }
        }
    }

    /**
     * Returns the held candidate, or null for an empty field or an unknown type.
     */
    public static AdCandidate getAdByType(YcSdkOversea.AD_TYPE type) {
        if (YcSdkOversea.AD_TYPE.APPOPEN.equals(type)) {
            return appOpenAd;
        } else if (YcSdkOversea.AD_TYPE.INTER.equals(type)) {
            return interstitialAd;
        } else if (YcSdkOversea.AD_TYPE.REWARD.equals(type)) {
            return rewardedAd;
        }
        return null;
    }

    /**
     * Creates a new MaxAppOpenAd for each request using the remote max.appopen unit id. Its
     * listener governs the appOpenAd field from load through close.
     */
    public static void requestAppOpenAd(AppLovinSdk sdk, String pullId, AdLoadCallback callback) {
        MaxAppOpenAd appOpenAd = new MaxAppOpenAd(AdManager.getRemoteValue("max.appopen"), sdk);
        appOpenAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                Logger.logInfo(String.format("[fill] src=%s, src_sub=%s, ad_type=%s, bid=%s", SOURCE, getSubSource(ad), ad.getFormat().getLabel(), ad.getRevenue()));
                // The candidate holds the ad object, the lowercased type name ("appopen"), the
                // network-derived sub source, the revenue as bid, the pull id and the encrypted
                // payload.
                setAppOpenAd(new AdCandidate(appOpenAd, SOURCE, getSubSource(ad), YcSdkOversea.AD_TYPE.APPOPEN.name().toLowerCase(), ad.getRevenue(), pullId, buildAdPayload(ad, YcSdkOversea.AD_TYPE.APPOPEN, pullId)));
                if (callback != null) {
                    callback.onResult(AdLoadCallback.LoadResult.SUCCESS, null);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                setLastShowTime(System.currentTimeMillis());
                // This reads getAppOpenAd(), so the field must still hold the candidate stored in
                // onAdLoaded; the same applies to the click and close handlers below.
                EventReporter.reportEvent("ad_show", 0, buildAdEvent(ad, YcSdkOversea.AD_TYPE.APPOPEN, ad.getAdUnitId(), getAppOpenAd().getTitle()));
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                AdManager.recordClick(SOURCE);
                EventReporter.reportEvent("ad_click", 0, buildAdEvent(ad, YcSdkOversea.AD_TYPE.APPOPEN, ad.getAdUnitId(), getAppOpenAd().getTitle()));
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                // Revenue goes to the attribution reporter when the ad closes, not when it is
                // displayed.
                AdjustReporter.trackMaxAdRevenue(ad);
                EventReporter.reportEvent("ad_close", 0, buildAdEvent(ad, YcSdkOversea.AD_TYPE.APPOPEN, ad.getAdUnitId(), getAppOpenAd().getTitle()));
                JSONObject result = new JSONObject();
                // Coins, tag and result code are read from the candidate before the field is
                // cleared below; clearing it first would make these reads dereference null.
                result.put("coin", getAppOpenAd().getCoins());
                result.put("msg", getAppOpenAd().getTag());
                result.put("code", getAppOpenAd().getResultCode());
                if (AdManager.resultListener != null) {
                    AdManager.resultListener.finish(YcResultListener.CodeEnum.AD_SUCCESS, result);
                }
                // Emptying the field lets the next pullAd load a fresh app-open ad.
                setAppOpenAd(null);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                // A load failure is also reported as SUCCESS, so the callback alone cannot
                // distinguish fill from no fill; only the still-empty field shows it.
                Logger.logInfo(String.format("[not_fill] src=%s, ad_type=%s", SOURCE, YcSdkOversea.AD_TYPE.APPOPEN.name()));
                if (callback != null) {
                    callback.onResult(AdLoadCallback.LoadResult.SUCCESS, null);
                }
            }

            // A display failure reports AD_FAIL with no data and empties the field so a new ad can
            // be loaded.
            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                if (AdManager.resultListener != null) {
                    AdManager.resultListener.finish(YcResultListener.CodeEnum.AD_FAIL, null);
                }
                setAppOpenAd(null);
            }
        });
        appOpenAd.loadAd();
    }

    /**
     * Follows the same flow as requestAppOpenAd, except that the ad is bound to the given activity
     * and each display also schedules a revenue report.
     */
    public static void requestInterstitialAd(AppLovinSdk sdk, String pullId, Activity activity, AdLoadCallback callback) {
        MaxInterstitialAd interstitialAd = new MaxInterstitialAd(AdManager.getRemoteValue("max.inter"), sdk, activity);
        interstitialAd.setListener(new MaxAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                Logger.logInfo(String.format("[fill] src=%s, src_sub=%s, ad_type=%s, bid=%s", SOURCE, getSubSource(ad), ad.getFormat().getLabel(), ad.getRevenue()));
                setInterstitialAd(new AdCandidate(interstitialAd, SOURCE, getSubSource(ad), YcSdkOversea.AD_TYPE.INTER.name().toLowerCase(), ad.getRevenue(), pullId, buildAdPayload(ad, YcSdkOversea.AD_TYPE.INTER, pullId)));
                if (callback != null) {
                    callback.onResult(AdLoadCallback.LoadResult.SUCCESS, null);
                }
            }

            @Override
            public void onAdDisplayed(MaxAd ad) {
                setLastShowTime(System.currentTimeMillis());
                EventReporter.reportEvent("ad_show", 0, buildAdEvent(ad, YcSdkOversea.AD_TYPE.INTER, ad.getAdUnitId(), getInterstitialAd().getTitle()));
                // Handler() with no arguments binds to the current thread's Looper, so this
                // callback must arrive on a thread that has one.
                Handler handler = new Handler();
                // The candidate is captured now because onAdHidden can clear the field before the
                // delayed report runs.
                final AdCandidate shownAd = getInterstitialAd();
                // Runs 3000 ms after the display on the thread this Handler is bound to.
                handler.postDelayed(() -> AdManager.reportRevenue(shownAd), 3000);
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                AdManager.recordClick(SOURCE);
                EventReporter.reportEvent("ad_click", 0, buildAdEvent(ad, YcSdkOversea.AD_TYPE.INTER, ad.getAdUnitId(), getInterstitialAd().getTitle()));
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                AdjustReporter.trackMaxAdRevenue(ad);
                EventReporter.reportEvent("ad_close", 0,  buildAdEvent(ad, YcSdkOversea.AD_TYPE.INTER, ad.getAdUnitId(), getInterstitialAd().getTitle()));
                JSONObject result = new JSONObject();
                result.put("coin", getInterstitialAd().getCoins());
                result.put("msg", getInterstitialAd().getTag());
                result.put("code", getInterstitialAd().getResultCode());
                if (AdManager.resultListener != null) {
                    AdManager.resultListener.finish(YcResultListener.CodeEnum.AD_SUCCESS, result);
                }
                setInterstitialAd(null);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                Logger.logInfo(String.format("[not_fill] src=%s, ad_type=%s", SOURCE, YcSdkOversea.AD_TYPE.INTER.name()));
                if (callback != null) {
                    callback.onResult(AdLoadCallback.LoadResult.SUCCESS, null);
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                if (AdManager.resultListener != null) {
                    AdManager.resultListener.finish(YcResultListener.CodeEnum.AD_FAIL, null);
                }

                setInterstitialAd(null);
            }
        });
        interstitialAd.loadAd();
    }

    /**
     * The rewarded ad is obtained through MaxRewardedAd.getInstance rather than a constructor, and
     * this request's listener is set on whatever instance it returns.
     */
    public static void requestRewardedAd(AppLovinSdk sdk, String pullId, Activity activity, AdLoadCallback callback) {
        MaxRewardedAd rewardedAd = MaxRewardedAd.getInstance(AdManager.getRemoteValue("max.reward"), sdk, activity);
        rewardedAd.setListener(new MaxRewardedAdListener() {
            @Override
            public void onAdLoaded(MaxAd ad) {
                Logger.logInfo(String.format("[fill] src=%s, src_sub=%s, ad_type=%s, bid=%s", SOURCE, getSubSource(ad), ad.getFormat().getLabel(), ad.getRevenue()));
                setRewardedAd(new AdCandidate(rewardedAd, SOURCE, getSubSource(ad), YcSdkOversea.AD_TYPE.REWARD.name().toLowerCase(), ad.getRevenue(), pullId, buildAdPayload(ad, YcSdkOversea.AD_TYPE.REWARD, pullId)));
                if (callback != null) {
                    callback.onResult(AdLoadCallback.LoadResult.SUCCESS, null);
                }
            }

            // Display bookkeeping for rewarded ads happens in onRewardedVideoStarted instead of
            // here.
            @Override
            public void onAdDisplayed(MaxAd ad) {
            }

            @Override
            public void onRewardedVideoStarted(MaxAd ad) {
                // For rewarded ads, lastShowTime and the ad_show event are tied to the video
                // starting.
                setLastShowTime(System.currentTimeMillis());
                EventReporter.reportEvent("ad_show", 0, buildAdEvent(ad, YcSdkOversea.AD_TYPE.REWARD, ad.getAdUnitId(), getRewardedAd().getTitle()));
            }

            @Override
            public void onAdClicked(MaxAd ad) {
                AdManager.recordClick(SOURCE);
                EventReporter.reportEvent("ad_click", 0, buildAdEvent(ad, YcSdkOversea.AD_TYPE.REWARD, ad.getAdUnitId(), getRewardedAd().getTitle()));
            }

            @Override
            public void onRewardedVideoCompleted(MaxAd ad) {
                // Revenue is reported once the video completes rather than on display; the
                // candidate is captured first for the same reason as in the interstitial flow.
                Handler handler = new Handler();
                final AdCandidate shownAd = getRewardedAd();
                // The 100 ms delay runs the report after this callback returns.
                handler.postDelayed(() -> AdManager.reportRevenue(shownAd), 100);
            }

            // The SDK reward object is not used; the close handler passes the candidate's coins to
            // resultListener instead.
            @Override
            public void onUserRewarded(MaxAd ad, MaxReward reward) {
            }

            @Override
            public void onAdHidden(MaxAd ad) {
                AdjustReporter.trackMaxAdRevenue(ad);
                EventReporter.reportEvent("ad_close", 0, buildAdEvent(ad, YcSdkOversea.AD_TYPE.REWARD, ad.getAdUnitId(), getRewardedAd().getTitle()));
                JSONObject result = new JSONObject();
                // As in the other flows, the candidate's fields are read before
                // setRewardedAd(null) empties the field.
                result.put("coin", getRewardedAd().getCoins());
                result.put("msg", getRewardedAd().getTag());
                result.put("code", getRewardedAd().getResultCode());
                if (AdManager.resultListener != null) {
                    AdManager.resultListener.finish(YcResultListener.CodeEnum.AD_SUCCESS, result);
                }

                setRewardedAd(null);
            }

            @Override
            public void onAdLoadFailed(String adUnitId, MaxError error) {
                Logger.logInfo(String.format("[not_fill] src=%s, ad_type=%s", SOURCE, YcSdkOversea.AD_TYPE.REWARD.name()));
                if (callback != null) {
                    callback.onResult(AdLoadCallback.LoadResult.SUCCESS, null);
                }
            }

            @Override
            public void onAdDisplayFailed(MaxAd ad, MaxError error) {
                if (AdManager.resultListener != null) {
                    AdManager.resultListener.finish(YcResultListener.CodeEnum.AD_FAIL, null);
                }

                setRewardedAd(null);
            }
        });
        rewardedAd.loadAd();
    }

    /**
     * Builds a JSON object holding the source, network sub source, upper-case type name, pull id,
     * current time, bid and the user and device ids, then returns it encrypted by CryptoUtil as
     * the string stored in the candidate. ad must be non-null here.
     */
    public static String buildAdPayload(MaxAd ad, YcSdkOversea.AD_TYPE type, String pullId) {
        JSONObject payload = new JSONObject();
        payload.put("src", SOURCE);
        payload.put("src_sub", getSubSource(ad));
        payload.put("ad_type", type.name());
        payload.put("pull_id", pullId);
        payload.put("ts", System.currentTimeMillis());
        payload.put("bid", ad.getRevenue());
        payload.put("user_id", UserSession.getUserId());
        payload.put("yc_id", DeviceInfo.getInfo().getYcId());
        return CryptoUtil.encrypt(payload.toJSONString());
    }

    /**
     * The network fields are added only when ad is non-null. fs is the time in milliseconds since
     * lastShowTime, or 0 if nothing has been shown. For example, a show at 4,000 and an event at
     * 5,000 give fs = 1,000. Because the display handlers set lastShowTime just before reporting
     * ad_show, fs is near 0 for that event.
     */
    public static JSONObject buildAdEvent(MaxAd ad, YcSdkOversea.AD_TYPE type, String adUnitId, String title) {
        JSONObject message = new JSONObject();
        message.put("pull_id", title);
        message.put("src", SOURCE);
        message.put("ad_type",type.name());
        message.put("placement_id", adUnitId);
        if (ad != null) {
            message.put("bid_type", ad.getRevenuePrecision());
            message.put("bid", ad.getRevenue());
            message.put("title", ad.getPlacement());
            message.put("src_sub_o", ad.getNetworkName());
            message.put("src_sub", getSubSource(ad));
            message.put("placement_id_sub", ad.getNetworkPlacement());
            message.put("fs", lastShowTime != 0? System.currentTimeMillis() - lastShowTime : 0);
        }
        return message;
    }

    /**
     * Returns createSdk's result unchanged, which is null when no SDK key is configured.
     */
    public static AppLovinSdk getSdk(Context context) {
        AppLovinSdk sdk = MaxAdManager.createSdk(context);
        if (sdk != null) {
            return sdk;
        }
        return null;
    }

    /**
     * Calls AppLovinSdk.getInstance with fresh settings on every call; an empty remote key returns
     * null, which stops both initSdk and every pull.
     */
    public static AppLovinSdk createSdk(Context context) {
        String key = AdManager.getRemoteValue("applovin.sdk.key");
        if (TextUtils.isEmpty(key)) {
            return null;
        }
        AppLovinSdkSettings settings = new AppLovinSdkSettings(context);
        return AppLovinSdk.getInstance(key, settings, context);
    }

    /**
     * The network name is normalised by AdManager.toKey; a null ad gives an empty string.
     */
    public static String getSubSource(MaxAd ad) {
        return ad != null? AdManager.toKey(ad.getNetworkName()) : "";
    }

    public static AdCandidate getAppOpenAd() {
        return appOpenAd;
    }

    public static AdCandidate getInterstitialAd() {
        return interstitialAd;
    }

    public static AdCandidate getRewardedAd() {
        return rewardedAd;
    }

    /**
     * Each setter returns the value it assigns.
     */
    public static long setLastShowTime(long lastShowTime) {
        return MaxAdManager.lastShowTime = lastShowTime;
    }

    public static AdCandidate setAppOpenAd(AdCandidate appOpenAd) {
        return MaxAdManager.appOpenAd = appOpenAd;
    }

    public static AdCandidate setInterstitialAd(AdCandidate interstitialAd) {
        return MaxAdManager.interstitialAd = interstitialAd;
    }

    public static AdCandidate setRewardedAd(AdCandidate rewardedAd) {
        return MaxAdManager.rewardedAd = rewardedAd;
    }
}
