/*
 * Loads, holds and shows TopOn app-open, interstitial and rewarded ads, and reports their
 * lifecycle events. A pull starts in createPullTask, whose Callable sends each ad type to its load
 * method. That method builds the SDK ad object and attaches a listener. On fill, the listener
 * wraps the best-ranked ad in an AdCandidate and stores it in one of three static slots. showAd
 * later reads that slot to display the ad. The close and error callbacks empty the slot so the
 * next pull loads a fresh ad. All state is static and shared with AdManager, whose remote config,
 * show counts and result listener are read throughout.
 */
package evdador.ironsource;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATAreaCallback;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.AdError;
import com.anythink.interstitial.api.ATInterstitial;
import com.anythink.interstitial.api.ATInterstitialListener;
import com.anythink.rewardvideo.api.ATRewardVideoAd;
import com.anythink.rewardvideo.api.ATRewardVideoListener;
import com.anythink.splashad.api.ATSplashAd;
import com.anythink.splashad.api.ATSplashAdExtraInfo;
import com.anythink.splashad.api.ATSplashAdListener;
import com.garrimex.base.oversea.YcResultListener;
import com.garrimex.base.oversea.YcSdkOversea;

import app.helper.AdjustReporter;
import app.helper.ConfigKeys;
import app.helper.CryptoUtil;
import app.helper.DeviceInfo;
import app.helper.EventReporter;
import app.helper.Logger;
import app.helper.UserSession;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;

public class TopOnAdManager {
    public static final String SOURCE_NAME = "topon";
    /**
     * Show cap passed to AdManager.isShowLimitReached for this source; once it is reached,
     * createPullTask starts no new load.
     */
    public static final int PULL_LIMIT = 500;

    /**
     * One slot per ad type, filled by the load listeners and cleared on close or play error. A
     * non-null slot makes createPullTask skip loading that type.
     */
    public static AdCandidate appOpenAd;
    public static AdCandidate interstitialAd;
    public static AdCandidate rewardAd;

    /**
     * Kept static because the splash listener reads this field back inside onAdLoaded to query the
     * top ad. The field must hold the new instance before loadAd runs.
     */
    public static ATSplashAd appOpenSplashAd;

    public static ATSplashAd getAppOpenSplashAd() {
        return appOpenSplashAd;
    }

    /**
     * Returns its argument so the assignment can be used inline; the interstitial and reward
     * setters behave the same way.
     */
    public static AdCandidate setAppOpenAd(AdCandidate appOpenAd) {
        TopOnAdManager.appOpenAd = appOpenAd;
        return appOpenAd;
    }

    public static AdCandidate setInterstitialAd(AdCandidate interstitialAd) {
        TopOnAdManager.interstitialAd = interstitialAd;
        return interstitialAd;
    }

    public static AdCandidate setRewardAd(AdCandidate rewardAd) {
        TopOnAdManager.rewardAd = rewardAd;
        return rewardAd;
    }

    public static AdCandidate getAppOpenAd() {
        return appOpenAd;
    }

    public static AdCandidate getInterstitialAd() {
        return interstitialAd;
    }

    public static AdCandidate getRewardAd() {
        return rewardAd;
    }

    /**
     * Set only after ATSDK.init has been called, so initSdk runs its setup at most once per
     * process.
     */
    public static boolean sdkReady = false;

    /**
     * Time in milliseconds of the most recent show of any type; buildAdEvent measures the "fs"
     * elapsed time from it.
     */
    public static long showStartTime = 0l;

    public static long setShowStartTime(long showStartTime) {
        TopOnAdManager.showStartTime = showStartTime;
        return showStartTime;
    }

    /**
     * A single full-screen host for splash ads, created in initSdk and moved into whichever
     * activity shows the app-open ad.
     */
    public static RelativeLayout splashContainer;

    public static RelativeLayout getSplashContainer() {
        return splashContainer;
    }

    /**
     * Reads the app id and key from remote config and initialises the SDK once. It then asks the
     * SDK for the user's area code and keeps the answer in countryCode.
     */
    public static void initSdk(Context context) {
        if (sdkReady) {
            return;
        }
        String appId = AdManager.getRemoteValue("topon.app_id");
        String appKey = AdManager.getRemoteValue("topon.app_key");

        // Leaves sdkReady false when either value is missing, so a later call after config arrives
        // can still initialise.
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(appKey)) {
            return;
        }

        // A generated id gives the layout a valid view id before any activity adds it; showAd
        // depends on this container existing.
        splashContainer = new RelativeLayout(context);
        splashContainer.setId(View.generateViewId());

        if (Logger.isDebugEnabled()) {
            ATSDK.setNetworkLogDebug(true);
        }
        ATSDK.init(context, appId, appKey);
        sdkReady = true;
        // Asynchronous; on error countryCode keeps its empty default.
        ATSDK.getArea(new ATAreaCallback() {
            @Override
            public void onResultCallback(String s) {
                countryCode = s;
            }

            @Override
            public void onErrorCallback(String s) {

            }
        });
    }

    /**
     * Filled by the ATSDK.getArea callback in initSdk; stays empty until that callback succeeds.
     */
    public static String countryCode = "";

    public static final List<String> excludedNetworks = Arrays.asList("toponadx",
            "bigo",
            "inmobi",
            "mintegral",
            "vungle",

            "pangle",
            "yandex",
            "menta"
    );
    /**
     * Network firm ids to filter out; when it is non-empty, each load method applies it to the ad
     * unit before loading.
     */
    public static List<String> blackList = new ArrayList<>();

    /**
     * Returns null and calls the callback right away when the source's show limit is reached, so
     * callers must handle a null task. The returned Callable always yields null. Its real outcome
     * arrives through the callback and the static ad slots, which the load listeners fill
     * asynchronously. The random pullId ties the fill, show and error events of one attempt
     * together.
     */
    public static Callable<AdCandidate> createPullTask(final YcSdkOversea.AD_TYPE adType, final Activity activity, final AdLoadCallback callback) {
        // 拉取唯一id
        final String pullId = UUID.randomUUID().toString();
        if (AdManager.isShowLimitReached(SOURCE_NAME, PULL_LIMIT)) {
            callback.onResult(AdLoadCallback.LoadResult.SUCCESS, null);
            return null;
        }

        Logger.logInfo(String.format("[pull] src=%s, ad_type=%s, black=%s", SOURCE_NAME, adType, JSONArray.toJSONString(blackList)));

        // Each branch first checks the slot for its type; an ad already held ends the task with
        // SUCCESS and loads nothing. An unknown ad type also ends with SUCCESS.
        return new Callable<AdCandidate>() {
            @Override
            public AdCandidate call() throws Exception {
                if (YcSdkOversea.AD_TYPE.APPOPEN.equals(adType)) {
                    if (getAppOpenAd() != null) {
                        callback.onResult(AdLoadCallback.LoadResult.SUCCESS, null);

                        return null;
                    }

                    // App-open and reward loads receive the application context, while the
                    // interstitial load below receives the activity itself.
                    requestAppOpen(pullId, activity.getApplicationContext(), callback);
                } else if (YcSdkOversea.AD_TYPE.INTER.equals(adType)) {
                    if (getInterstitialAd() != null) {
                        callback.onResult(AdLoadCallback.LoadResult.SUCCESS, null);

                        return null;
                    }

                    requestInterstitial(pullId, activity, callback);
                } else if (YcSdkOversea.AD_TYPE.REWARD.equals(adType)) {
                    if (getRewardAd() != null) {
                        callback.onResult(AdLoadCallback.LoadResult.SUCCESS, null);

                        return null;
                    }

                    requestReward(pullId, activity.getApplicationContext(), callback);
                } else {
                    callback.onResult(AdLoadCallback.LoadResult.SUCCESS, null);
                }
                return null;
            }
        };
    }

    public static void requestAppOpen(final String pullId, final Context context, final AdLoadCallback callback) {
        loadAppOpenAd(pullId, context, callback);
    }

    public static void requestInterstitial(final String pullId, final Context context, final AdLoadCallback callback) {
        loadInterstitialAd(pullId, context, callback);
    }

    public static void requestReward(final String pullId, final Context context, final AdLoadCallback callback) {
        loadRewardAd(pullId, context, callback);
    }

    /**
     * Reads the ad unit id from remote key "topon.inter", applies the blacklist and loads. Every
     * outcome reports SUCCESS with null to the callback, so the caller learns only that the
     * attempt ended, not whether it filled.
     */
    public static void loadInterstitialAd(final String pullId, final Context context, final AdLoadCallback callback) {
        String adUnitId = AdManager.getRemoteValue(SOURCE_NAME + ".inter");
        if (blackList.size() > 0) {
            ATSDK.setFilterNetworkFirmIdList(adUnitId, blackList);
        }

        final ATInterstitial atInterstitial = new ATInterstitial(context, adUnitId);
        atInterstitial.setAdListener(new ATInterstitialListener() {
            @Override
            public void onInterstitialAdLoaded() {
                String key = "";
                double bid = 0.0;
                // Asks the SDK for the highest-ranked cached ad; its eCPM and network become the
                // candidate's bid and source key.
                ATAdInfo topATAdInfo = atInterstitial.checkAdStatus().getATTopAdInfo();
                if (topATAdInfo != null) {
                    // eCPM is per thousand impressions, so dividing by 1000 gives a per-impression
                    // value: an eCPM of 2.5 becomes 0.0025.
                    bid = (double) topATAdInfo.getEcpm() / 1000.0;
                    // Maps the network firm id to a configured name. An id with no entry becomes
                    // "topon_" plus the id: firm id 6 with no mapping gives "topon_6".
                    key = ConfigKeys.networkNames.containsKey(topATAdInfo.getNetworkFirmId() + "") ? ConfigKeys.networkNames.get(topATAdInfo.getNetworkFirmId() + "") : ((SOURCE_NAME + "_") + topATAdInfo.getNetworkFirmId());


                    // The slot is filled only when top ad info exists. Otherwise the slot stays
                    // empty, and the log records an empty key and a bid of 0.0.
                    setInterstitialAd(new AdCandidate(
                            atInterstitial,
                            SOURCE_NAME,
                            key,
                            YcSdkOversea.AD_TYPE.INTER.name().toLowerCase(),
                            bid,
                            pullId,
                            buildAdEventJson(topATAdInfo, YcSdkOversea.AD_TYPE.INTER, pullId)));
                }
                Logger.logInfo(String.format("[fill] src=%s, src_sub=%s, ad_type=%s, bid=%s", SOURCE_NAME, key, YcSdkOversea.AD_TYPE.INTER.name(), bid));
                if (callback != null) {
                    callback.onResult(AdLoadCallback.LoadResult.SUCCESS, null);
                }
            }

            @Override
            public void onInterstitialAdLoadFail(AdError adError) {
                Logger.logInfo(String.format("[not_fill] src=%s, ad_type=%s", SOURCE_NAME, YcSdkOversea.AD_TYPE.INTER.name()));
                // A failed load is also reported as SUCCESS, which lets the caller's pull sequence
                // continue.
                if (callback != null) {
                    callback.onResult(AdLoadCallback.LoadResult.SUCCESS, null);
                }
            }

            @Override
            public void onInterstitialAdClicked(ATAdInfo adInfo) {
                String key = ConfigKeys.networkNames.containsKey(adInfo.getNetworkFirmId() + "") ? ConfigKeys.networkNames.get(adInfo.getNetworkFirmId() + "") : ((SOURCE_NAME + "_") + adInfo.getNetworkFirmId());
                // Counts the click against the per-network key, not against the "topon" source
                // name.
                AdManager.recordClick(key);

                EventReporter.reportEvent(
                        "ad_click",
                        0,
                        buildAdEvent(adInfo, YcSdkOversea.AD_TYPE.INTER, adInfo.getPlacementId(), getInterstitialAd().getTitle())
                );
            }


            @Override
            public void onInterstitialAdShow(ATAdInfo adInfo) {
                // Restarts the "fs" timer, so later click and close events report milliseconds
                // since this show.
                setShowStartTime(System.currentTimeMillis());

                EventReporter.reportEvent(
                        "ad_show",
                        0,
                        buildAdEvent(adInfo, YcSdkOversea.AD_TYPE.INTER, adInfo.getPlacementId(), getInterstitialAd().getTitle())
                );

                // 3秒后再上报
                final AdCandidate shownAd = getInterstitialAd();
                // The candidate is captured before the delay because onInterstitialAdClose may set
                // the slot to null within the three seconds; the captured reference still reaches
                // reportRevenue. The Handler is bound to the looper of the thread that runs this
                // callback.
                new Handler().postDelayed(() -> {
                    AdManager.reportRevenue(shownAd);
                }, 3000);
            }

            @Override
            public void onInterstitialAdClose(ATAdInfo adInfo) {
                // Revenue goes to Adjust on close, separately from the delayed
                // AdManager.reportRevenue call made at show.
                AdjustReporter.trackTopOnRevenue(adInfo);

                EventReporter.reportEvent(
                        "ad_close",
                        0,
                        buildAdEvent(adInfo, YcSdkOversea.AD_TYPE.INTER, adInfo.getPlacementId(), getInterstitialAd().getTitle())
                );
                // Packs the candidate's coin, tag and result code into the payload passed to the
                // app's result listener with AD_SUCCESS.
                JSONObject json = new JSONObject();
                json.put("coin", getInterstitialAd().getCoins());
                json.put("msg", getInterstitialAd().getTag());
                json.put("code", getInterstitialAd().getResultCode());
                if (AdManager.resultListener != null) {
                    AdManager.resultListener.finish(YcResultListener.CodeEnum.AD_SUCCESS, json);
                }
                // Emptying the slot after close lets the next createPullTask load a new
                // interstitial.
                setInterstitialAd(null);
            }

            @Override
            public void onInterstitialAdVideoStart(ATAdInfo adInfo) {

            }

            @Override
            public void onInterstitialAdVideoEnd(ATAdInfo adInfo) {

            }

            @Override
            public void onInterstitialAdVideoError(AdError adError) {
                // A playback error sends AD_FAIL with no payload to the result listener and clears
                // the slot, so the ad is not shown again.
                Logger.logInfo(String.format("[ad_error] src=%s, ad_type=%s, code=%s, msg=%s, code_sub=%s, msg_sub=%s", SOURCE_NAME, YcSdkOversea.AD_TYPE.INTER.name(), adError.getCode(), adError.getDesc(), adError.getPlatformCode(), adError.getPlatformMSG()));
                EventReporter.reportEvent(
                        "ad_error",
                        0,
                        buildErrorEvent(pullId, YcSdkOversea.AD_TYPE.INTER, adError)
                );
                if (AdManager.resultListener != null) {
                    AdManager.resultListener.finish(YcResultListener.CodeEnum.AD_FAIL, null);
                }
                setInterstitialAd(null);
            }
        });
        // Loading starts only after the listener is attached, so no load callback can be missed.
        atInterstitial.load(context);
    }

    /**
     * Same flow as the interstitial path for remote key "topon.appopen". A splash ad also reports
     * a load timeout, and on dismiss it hides the shared container.
     */
    public static void loadAppOpenAd(final String pullId, final Context context, final AdLoadCallback callback) {
        String adUnitId = AdManager.getRemoteValue(SOURCE_NAME + ".appopen");

        if (blackList.size() > 0) {
            ATSDK.setFilterNetworkFirmIdList(adUnitId, blackList);
        }

        appOpenSplashAd = new ATSplashAd(context, adUnitId, new ATSplashAdListener() {
            @Override
            public void onAdLoaded(boolean b) {
                String key = "";
                double bid = 0.0;
                // Reads the top ad through the static field, which the assignment on this
                // statement has set by the time the SDK calls back.
                ATAdInfo topATAdInfo = appOpenSplashAd.checkAdStatus().getATTopAdInfo();
                if (topATAdInfo != null) {
                    bid = (double) topATAdInfo.getEcpm() / 1000.0;
                    key = ConfigKeys.networkNames.containsKey(topATAdInfo.getNetworkFirmId() + "") ? ConfigKeys.networkNames.get(topATAdInfo.getNetworkFirmId() + "") : ((SOURCE_NAME + "_") + topATAdInfo.getNetworkFirmId());

                    setAppOpenAd(new AdCandidate(
                            appOpenSplashAd,
                            SOURCE_NAME,
                            key,
                            YcSdkOversea.AD_TYPE.APPOPEN.name().toLowerCase(),
                            bid,
                            pullId,
                            buildAdEventJson(topATAdInfo, YcSdkOversea.AD_TYPE.APPOPEN, pullId)
                    ));
                }
                Logger.logInfo(String.format("[fill] src=%s, src_sub=%s, ad_type=%s, bid=%s", SOURCE_NAME, key, YcSdkOversea.AD_TYPE.APPOPEN.name(), bid));
                if (callback != null) {
                    callback.onResult(AdLoadCallback.LoadResult.SUCCESS, null);
                }
            }

            @Override
            public void onNoAdError(AdError adError) {
                // Unlike the interstitial not-fill path, a splash load failure is also sent as an
                // ad_error event before the callback gets SUCCESS.
                Logger.logInfo(String.format("[ad_error] src=%s, ad_type=%s, code=%s, msg=%s, code_sub=%s, msg_sub=%s", SOURCE_NAME, YcSdkOversea.AD_TYPE.APPOPEN.name(), adError.getCode(), adError.getDesc(), adError.getPlatformCode(), adError.getPlatformMSG()));
                EventReporter.reportEvent(
                        "ad_error",
                        0,
                        buildErrorEvent(pullId, YcSdkOversea.AD_TYPE.APPOPEN, adError)
                );
                if (callback != null) {
                    callback.onResult(AdLoadCallback.LoadResult.SUCCESS, null);
                }
            }

            @Override
            public void onAdShow(ATAdInfo atAdInfo) {
                // Restarts the "fs" timer for click and dismiss events on this splash ad.
                setShowStartTime(System.currentTimeMillis());
                EventReporter.reportEvent(
                        "ad_show",
                        0,
                        buildAdEvent(atAdInfo, YcSdkOversea.AD_TYPE.APPOPEN, atAdInfo.getPlacementId(), getAppOpenAd().getTitle())
                );
            }

            @Override
            public void onAdClick(ATAdInfo atAdInfo) {
                String key = ConfigKeys.networkNames.containsKey(atAdInfo.getNetworkFirmId() + "") ? ConfigKeys.networkNames.get(atAdInfo.getNetworkFirmId() + "") : ((SOURCE_NAME + "_") + atAdInfo.getNetworkFirmId());
                AdManager.recordClick(key);

                EventReporter.reportEvent(
                        "ad_click",
                        0,
                        buildAdEvent(atAdInfo, YcSdkOversea.AD_TYPE.APPOPEN, atAdInfo.getPlacementId(), getAppOpenAd().getTitle())
                );
            }

            @Override
            public void onAdDismiss(ATAdInfo atAdInfo, ATSplashAdExtraInfo atSplashAdExtraInfo) {
                // Dismissal is the splash close point: revenue is tracked, ad_close is sent, the
                // result listener gets AD_SUCCESS and the slot is cleared.
                AdjustReporter.trackTopOnRevenue(atAdInfo);

                EventReporter.reportEvent(
                        "ad_close",
                        0,
                        buildAdEvent(atAdInfo, YcSdkOversea.AD_TYPE.APPOPEN, atAdInfo.getPlacementId(), getAppOpenAd().getTitle())
                );
                JSONObject json = new JSONObject();
                json.put("coin", getAppOpenAd().getCoins());
                json.put("msg", getAppOpenAd().getTag());
                json.put("code", getAppOpenAd().getResultCode());
                if (AdManager.resultListener != null) {
                    AdManager.resultListener.finish(YcResultListener.CodeEnum.AD_SUCCESS, json);
                }
                setAppOpenAd(null);

                // Hides the container once the ad is gone; showAd makes it visible again for the
                // next splash.
                getSplashContainer().setVisibility(View.INVISIBLE);
            }

            @Override
            public void onAdLoadTimeout() {
                // A timeout counts as an ended attempt, so the callback gets SUCCESS and the slot
                // stays empty.
                Logger.logInfo(String.format("[load_timeout] src=%s, ad_type=%s", SOURCE_NAME, YcSdkOversea.AD_TYPE.APPOPEN.name()));
                if (callback != null) {
                    callback.onResult(AdLoadCallback.LoadResult.SUCCESS, null);
                }
            }


        });
        appOpenSplashAd.loadAd();
    }

    /**
     * Same load flow as the other types for remote key "topon.reward"; here revenue is reported
     * when playback ends, not at show.
     */
    public static void loadRewardAd(final String pullId, final Context context, final AdLoadCallback callback) {
        String adUnitId = AdManager.getRemoteValue(SOURCE_NAME + ".reward");

        if (blackList.size() > 0) {
            ATSDK.setFilterNetworkFirmIdList(adUnitId, blackList);
        }

        final ATRewardVideoAd atRewardVideoAd = new ATRewardVideoAd(context, adUnitId);
        atRewardVideoAd.setAdListener(new ATRewardVideoListener() {
            @Override
            public void onRewardedVideoAdLoaded() {
                String key = "";
                double bid = 0.0;
                ATAdInfo topATAdInfo = atRewardVideoAd.checkAdStatus().getATTopAdInfo();
                if (topATAdInfo != null) {
                    bid = (double) topATAdInfo.getEcpm() / 1000.0;
                    key = ConfigKeys.networkNames.containsKey(topATAdInfo.getNetworkFirmId() + "") ? ConfigKeys.networkNames.get(topATAdInfo.getNetworkFirmId() + "") : ((SOURCE_NAME + "_") + topATAdInfo.getNetworkFirmId());

                    setRewardAd(new AdCandidate(
                            atRewardVideoAd,
                            SOURCE_NAME,
                            key,
                            YcSdkOversea.AD_TYPE.REWARD.name().toLowerCase(),
                            bid,
                            pullId,
                            buildAdEventJson(topATAdInfo, YcSdkOversea.AD_TYPE.REWARD, pullId)
                    ));
                }
                Logger.logInfo(String.format("[fill] src=%s, src_sub=%s, ad_type=%s, bid=%s", SOURCE_NAME, key, YcSdkOversea.AD_TYPE.REWARD.name(), bid));
                if (callback != null) {
                    callback.onResult(AdLoadCallback.LoadResult.SUCCESS, null);
                }
            }

            @Override
            public void onRewardedVideoAdFailed(AdError adError) {
                Logger.logInfo(String.format("[not_fill] src=%s, ad_type=%s", SOURCE_NAME, YcSdkOversea.AD_TYPE.REWARD.name()));
                if (callback != null) {
                    callback.onResult(AdLoadCallback.LoadResult.SUCCESS, null);
                }
            }

            @Override
            public void onRewardedVideoAdPlayStart(ATAdInfo atAdInfo) {
                // Playback start counts as the show for rewarded ads, so the timer and the ad_show
                // event are set here.
                setShowStartTime(System.currentTimeMillis());

                EventReporter.reportEvent(
                        "ad_show",
                        0,
                        buildAdEvent(atAdInfo, YcSdkOversea.AD_TYPE.REWARD, atAdInfo.getPlacementId(), getRewardAd().getTitle())
                );
            }

            @Override
            public void onRewardedVideoAdPlayEnd(ATAdInfo atAdInfo) {

                // 100毫秒后再上报
                final AdCandidate shownAd = getRewardAd();
                // The candidate is captured before the 100 ms delay so the report still has it if
                // the close callback clears the slot first.
                new Handler().postDelayed(() -> {
                    AdManager.reportRevenue(shownAd);
                }, 100);

            }

            @Override
            public void onRewardedVideoAdPlayFailed(AdError adError, ATAdInfo atAdInfo) {
                Logger.logInfo(String.format("[ad_error] src=%s, ad_type=%s, code=%s, msg=%s, code_sub=%s, msg_sub=%s", SOURCE_NAME, YcSdkOversea.AD_TYPE.REWARD.name(), adError.getCode(), adError.getDesc(), adError.getPlatformCode(), adError.getPlatformMSG()));
                EventReporter.reportEvent(
                        "ad_error",
                        0,
                        buildErrorEvent(pullId, YcSdkOversea.AD_TYPE.REWARD, adError)
                );
                // A playback failure ends the flow with AD_FAIL and an empty slot, the same as the
                // interstitial error path.
                if (AdManager.resultListener != null) {
                    AdManager.resultListener.finish(YcResultListener.CodeEnum.AD_FAIL, null);
                }
                setRewardAd(null);
            }

            @Override
            public void onRewardedVideoAdClosed(ATAdInfo atAdInfo) {
                AdjustReporter.trackTopOnRevenue(atAdInfo);

                EventReporter.reportEvent(
                        "ad_close",
                        0,
                        buildAdEvent(atAdInfo, YcSdkOversea.AD_TYPE.REWARD, atAdInfo.getPlacementId(), getRewardAd().getTitle())
                );
                // This builds the same result payload as the interstitial and splash closes.
                // onReward below is empty, so closing is the only completion signal sent to the
                // result listener.
                JSONObject json = new JSONObject();
                json.put("coin", getRewardAd().getCoins());
                json.put("msg", getRewardAd().getTag());
                json.put("code", getRewardAd().getResultCode());
                if (AdManager.resultListener != null) {
                    AdManager.resultListener.finish(YcResultListener.CodeEnum.AD_SUCCESS, json);
                }
                setRewardAd(null);
            }

            @Override
            public void onRewardedVideoAdPlayClicked(ATAdInfo atAdInfo) {
                // 点击
                String key = ConfigKeys.networkNames.containsKey(atAdInfo.getNetworkFirmId() + "") ? ConfigKeys.networkNames.get(atAdInfo.getNetworkFirmId() + "") : ((SOURCE_NAME + "_") + atAdInfo.getNetworkFirmId());
                AdManager.recordClick(key);

                EventReporter.reportEvent(
                        "ad_click",
                        0,
                        buildAdEvent(atAdInfo, YcSdkOversea.AD_TYPE.REWARD, atAdInfo.getPlacementId(), getRewardAd().getTitle())
                );
            }

            @Override
            public void onReward(ATAdInfo atAdInfo) {

            }
        });
        atRewardVideoAd.load(context);
    }

    /**
     * Shows the held ad of the given type in the given activity. When a candidate is held, two
     * show counts are recorded: one under "topon" for the pull limit and one under the ad's
     * network key. A type with no held ad does nothing.
     */
    public static void showAd(YcSdkOversea.AD_TYPE adType, String adUnitId, Activity activity) {
        if (getAdByType(adType) != null) {
            // The network's own count, which isShowLimitReached(SOURCE_NAME, PULL_LIMIT) reads.
            AdManager.recordShow(SOURCE_NAME);
        }
        if (YcSdkOversea.AD_TYPE.INTER.equals(adType)) {
            if (interstitialAd != null) {
                // The cast assumes the slot holds an ATInterstitial, which loadInterstitialAd
                // guarantees by wrapping only that type.
                AdManager.recordShow(getInterstitialAd().getSourceKey());
                ((ATInterstitial) interstitialAd.getAdObject()).show(activity, adUnitId);
            }
        } else if (YcSdkOversea.AD_TYPE.REWARD.equals(adType)) {
            if (rewardAd != null) {
                AdManager.recordShow(getRewardAd().getSourceKey());
                ((ATRewardVideoAd) rewardAd.getAdObject()).show(activity, adUnitId);
            }
        } else if (YcSdkOversea.AD_TYPE.APPOPEN.equals(adType)) {
            if (appOpenAd != null) {
                AdManager.recordShow(getAppOpenAd().getSourceKey());
                // The container must be in this activity and visible before the splash is drawn into it.
                if (splashContainer.getParent() != null) {
                    ((ViewGroup) splashContainer.getParent()).removeView(splashContainer);
                }
                // The container is detached from any earlier parent first, because a view can have
                // only one parent. It then fills the new activity's content and becomes visible
                // again after onAdDismiss hid it.
                activity.addContentView(splashContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                splashContainer.setVisibility(View.VISIBLE);
                ((ATSplashAd) appOpenAd.getAdObject()).show(activity, splashContainer, adUnitId);
            }
        }
    }

    /**
     * Returns the slot for the type, or null for an unknown type.
     */
    public static AdCandidate getAdByType(YcSdkOversea.AD_TYPE adType) {
        if (YcSdkOversea.AD_TYPE.APPOPEN.equals(adType)) {
            return appOpenAd;
        } else if (YcSdkOversea.AD_TYPE.INTER.equals(adType)) {
            return interstitialAd;
        } else if (YcSdkOversea.AD_TYPE.REWARD.equals(adType)) {
            return rewardAd;
        }

        return null;
    }

    /**
     * Both conditions must hold: a candidate is held, and the SDK still reports that ad as ready.
     * A held ad that has expired in the SDK therefore returns false.
     */
    public static boolean isAdReady(YcSdkOversea.AD_TYPE adType) {
        if (YcSdkOversea.AD_TYPE.APPOPEN.equals(adType)) {
            return appOpenAd != null && ((ATSplashAd) appOpenAd.getAdObject()).isAdReady();
        }
        if (YcSdkOversea.AD_TYPE.INTER.equals(adType)) {
            return interstitialAd != null && ((ATInterstitial) interstitialAd.getAdObject()).isAdReady();
        }
        if (YcSdkOversea.AD_TYPE.REWARD.equals(adType)) {
            return rewardAd != null && ((ATRewardVideoAd) rewardAd.getAdObject()).isAdReady();
        }

        return false;
    }

    /**
     * Builds the JSON payload for show, click and close events. The network fields and the elapsed
     * time are added only when adInfo is non-null.
     */
    public static JSONObject buildAdEvent(ATAdInfo adInfo, YcSdkOversea.AD_TYPE adType, String adUnitId, String title) {
        JSONObject ret = new JSONObject();
        {
            // The "pull_id" field takes the title argument, which the callers pass as the held
            // candidate's getTitle().
            ret.put("pull_id", title);
            ret.put("src", SOURCE_NAME);

            ret.put("ad_type", adType.name());

            ret.put("placement_id", adUnitId);
            if (adInfo != null) {
                ret.put("bid_type", adInfo.getEcpmPrecision());
                // Same per-impression conversion as the fill path: an eCPM of 4.0 gives 0.004.
                ret.put("bid", (double) adInfo.getEcpm() / 1000.0);
                ret.put("title", adInfo.getScenarioId());

                ret.put("src_sub_o", adInfo.getNetworkFirmId());
                ret.put("src_sub", ConfigKeys.networkNames.containsKey(adInfo.getNetworkFirmId() + "") ? ConfigKeys.networkNames.get(adInfo.getNetworkFirmId() + "") : ((SOURCE_NAME + "_") + adInfo.getNetworkFirmId()));
                ret.put("placement_id_sub", adInfo.getNetworkPlacementId());

                // Milliseconds since the last show, or 0 if nothing has been shown yet. For
                // example, a show at 10000 and a click at 13500 give 3500.
                ret.put("fs", showStartTime != 0 ? (System.currentTimeMillis() - showStartTime) : 0);
            }
        }

        return ret;
    }

    /**
     * Builds the string stored on the AdCandidate at fill time.
     */
    public static String buildAdEventJson(ATAdInfo adInfo, YcSdkOversea.AD_TYPE adType, String pullId) {
        JSONObject ret = new JSONObject();

        {
            ret.put("src", SOURCE_NAME);

            ret.put("ad_type", adType.name());
            ret.put("pull_id", pullId);

            ret.put("ts", System.currentTimeMillis());

            ret.put("user_id", UserSession.getUserId());
            ret.put("yc_id", DeviceInfo.getInfo().getDeviceId());
        }

        // With no ad info the base fields are returned as plain JSON text; only the fuller payload
        // below is passed through CryptoUtil.encrypt.
        if (adInfo == null) {
            return ret.toJSONString();
        }

        {
            ret.put("src_sub", ConfigKeys.networkNames.containsKey(adInfo.getNetworkFirmId() + "") ? ConfigKeys.networkNames.get(adInfo.getNetworkFirmId() + "") : ((SOURCE_NAME + "_") + adInfo.getNetworkFirmId()));
            ret.put("bid", (double) adInfo.getEcpm() / 1000.0);
        }

        return CryptoUtil.encrypt(ret.toJSONString());
    }

    /**
     * Builds the payload for ad_error events, carrying both the mediation-level and the
     * network-level code and message.
     */
    public static JSONObject buildErrorEvent(final String pullId, final YcSdkOversea.AD_TYPE adType, AdError adError) {
        JSONObject ret = new JSONObject();

        ret.put("pull_id", pullId);
        ret.put("src", SOURCE_NAME);

        // Stores the enum object itself, whereas buildAdEvent stores adType.name().
        ret.put("ad_type", adType);

        ret.put("src_code", adError.getCode());
        ret.put("src_msg", adError.getDesc());

        ret.put("src_sub_code", adError.getPlatformCode());
        ret.put("src_sub_msg", adError.getPlatformMSG());

        return ret;
    }
}
