/*
 * Wraps the IronSource mediation SDK for interstitial and rewarded ads behind static methods and
 * static state. init registers both listeners and starts the SDK. requestAd, or the Callable from
 * createPullTask, stamps a fresh pull id and starts a load. The listener's onAdReady turns the
 * SDK's AdInfo into an AdCandidate kept in a per-type slot, which isAdReady and showAd check
 * together with the SDK's own readiness. Open, click and close callbacks report events and pass a
 * result to AdManager.resultListener, then empty the slot, so each type holds at most one loaded
 * ad and one load in flight.
 */
package evdador.ironsource;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.ironsource.mediationsdk.IronSource;
import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;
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

public class IronSourceAds {

    public static final String SOURCE_NAME = "iron";

    /**
     * Passed with SOURCE_NAME to AdManager.isShowLimitReached; once that returns true, requestAd
     * and createPullTask start no new load.
     */
    public static final int PULL_LIMIT = 200;

    /**
     * Guards requestAd and createPullTask; set by init and by the SDK's init-complete callback.
     */
    public static boolean initialized = false;

    /**
     * Epoch milliseconds of the last onAdOpened; buildAdEvent reports time elapsed since it, or 0
     * while it is still 0.
     */
    public static long adShownTime = 0L;

    /**
     * Overwritten with the country of whichever ad filled most recently, of either type.
     */
    public static String country = "";

    /**
     * Pull id of the interstitial load in flight. Null or empty means none, which is what lets a
     * new load start; it is set just before loadInterstitial and cleared on fill or failure.
     */
    public static String interstitialPullId;

    public static String rewardedPullId;

    public static String appOpenPullId;

    /**
     * Loaded interstitial waiting to be shown; emptied on show failure or close so the next
     * request can load again.
     */
    public static AdCandidate interstitialAd = null;

    public static AdCandidate rewardedAd = null;

    public static AdCandidate appOpenAd = null;

    public static void registerInterstitialListener() {
        IronSource.setLevelPlayInterstitialListener(new LevelPlayInterstitialListener() {
            @Override
            public void onAdLoadFailed(IronSourceError ironSourceError) {
                // Clearing the pull id on failure reopens the guard in requestAd; left set, every
                // later request would be skipped.
                Logger.logInfo(String.format("[not_fill] src=%s, ad_type=%s", SOURCE_NAME, YcSdkOversea.AD_TYPE.INTER.name()));

                setInterstitialPullId("");
            }

            @Override
            public void onAdReady(AdInfo adInfo) {
                Logger.logInfo(String.format("[fill] src=%s, src_sub=%s, ad_type=%s, bid=%s",
                        SOURCE_NAME, adInfo.getAdNetwork(), YcSdkOversea.AD_TYPE.INTER.name(), adInfo.getRevenue()));

                country = adInfo.getCountry();

                setInterstitialAd(new AdCandidate(adInfo, SOURCE_NAME, adInfo.getAdNetwork(),
                        YcSdkOversea.AD_TYPE.INTER.name().toLowerCase(), adInfo.getRevenue().doubleValue(),
                        getInterstitialPullId(), buildPayloadString(adInfo, YcSdkOversea.AD_TYPE.INTER, getInterstitialPullId())));

                setInterstitialPullId("");
            }

            @Override
            public void onAdOpened(AdInfo adInfo) {
                // Start point for the elapsed time that buildAdEvent writes into later click and
                // close events.
                setAdShownTime(System.currentTimeMillis());

                EventReporter.reportEvent("ad_show", 0,
                        createAdEvent(adInfo, YcSdkOversea.AD_TYPE.INTER, adInfo.getInstanceId(), getInterstitialAd().getTitle()));

                // Captured now because onAdClosed empties the slot; if the ad closes within the
                // 3000 ms delay, reading the slot inside run() would give null. The no-argument
                // Handler posts to the calling thread's Looper.
                final AdCandidate shownAd = getInterstitialAd();

                // report revenue a few seconds after the ad has opened
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AdManager.reportRevenue(shownAd);
                    }
                }, 3000L);
            }

            @Override
            public void onAdShowSucceeded(AdInfo adInfo) {
            }

            @Override
            public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
                // A failed show ends the flow with AD_FAIL and no data, and drops the candidate so
                // a fresh load can be requested.
                if (AdManager.resultListener != null) {
                    AdManager.resultListener.finish(YcResultListener.CodeEnum.AD_FAIL, null);
                }

                setInterstitialAd(null);
            }

            @Override
            public void onAdClicked(AdInfo adInfo) {
                AdManager.recordClick(SOURCE_NAME);

                // The candidate's title is what lands under pull_id in this event, because it is
                // passed in that parameter position.
                EventReporter.reportEvent("ad_click", 0,
                        createAdEvent(adInfo, YcSdkOversea.AD_TYPE.INTER, adInfo.getInstanceId(), getInterstitialAd().getTitle()));
            }

            @Override
            public void onAdClosed(AdInfo adInfo) {
                EventReporter.reportEvent("ad_close", 0,
                        createAdEvent(adInfo, YcSdkOversea.AD_TYPE.INTER, adInfo.getInstanceId(), getInterstitialAd().getTitle()));

                JSONObject data = new JSONObject();
                data.put("coin", getInterstitialAd().getCoins());
                data.put("msg", getInterstitialAd().getTag());
                data.put("code", getInterstitialAd().getResultCode());

                if (AdManager.resultListener != null) {
                    AdManager.resultListener.finish(YcResultListener.CodeEnum.AD_SUCCESS, data);
                }

                setInterstitialAd(null);
            }
        });
    }

    /**
     * Same flow as the interstitial listener, with loads started by the loadRewardedVideo calls in
     * requestAd and createPullTask.
     */
    public static void registerRewardedListener() {
        IronSource.setLevelPlayRewardedVideoManualListener(new LevelPlayRewardedVideoManualListener() {
            @Override
            public void onAdOpened(AdInfo adInfo) {
                setAdShownTime(System.currentTimeMillis());

                EventReporter.reportEvent("ad_show", 0,
                        createAdEvent(adInfo, YcSdkOversea.AD_TYPE.REWARD, adInfo.getInstanceId(), getRewardedAd().getTitle()));

                // Captured for the same reason as in the interstitial listener: onAdClosed may
                // empty the slot before the delayed revenue report runs.
                final AdCandidate shownAd = getRewardedAd();

                // report revenue a few seconds after the ad has opened
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        AdManager.reportRevenue(shownAd);
                    }
                }, 3000L);
            }

            @Override
            public void onAdShowFailed(IronSourceError ironSourceError, AdInfo adInfo) {
                if (AdManager.resultListener != null) {
                    AdManager.resultListener.finish(YcResultListener.CodeEnum.AD_FAIL, null);
                }

                setRewardedAd(null);
            }

            @Override
            public void onAdClicked(Placement placement, AdInfo adInfo) {
                AdManager.recordClick(SOURCE_NAME);

                EventReporter.reportEvent("ad_click", 0,
                        createAdEvent(adInfo, YcSdkOversea.AD_TYPE.REWARD, adInfo.getInstanceId(), getRewardedAd().getTitle()));
            }

            // Nothing happens on reward; the coin data reaches the result listener only through
            // onAdClosed.
            @Override
            public void onAdRewarded(Placement placement, AdInfo adInfo) {
            }

            @Override
            public void onAdClosed(AdInfo adInfo) {
                EventReporter.reportEvent("ad_close", 0,
                        createAdEvent(adInfo, YcSdkOversea.AD_TYPE.REWARD, adInfo.getInstanceId(), getRewardedAd().getTitle()));

                JSONObject data = new JSONObject();
                data.put("coin", getRewardedAd().getCoins());
                data.put("msg", getRewardedAd().getTag());
                data.put("code", getRewardedAd().getResultCode());

                if (AdManager.resultListener != null) {
                    AdManager.resultListener.finish(YcResultListener.CodeEnum.AD_SUCCESS, data);
                }

                setRewardedAd(null);
            }

            @Override
            public void onAdLoadFailed(IronSourceError ironSourceError) {
                // Unlike the interstitial branch, the error code and message are logged, which
                // helps tell no-fill apart from other failures.
                Logger.logInfo(String.format("[not_fill] src=%s, ad_type=%s, code=%s, msg=%s",
                        SOURCE_NAME, YcSdkOversea.AD_TYPE.REWARD.name(), ironSourceError.getErrorCode(), ironSourceError.getErrorMessage()));

                setRewardedPullId("");
            }

            @Override
            public void onAdReady(AdInfo adInfo) {
                Logger.logInfo(String.format("[fill] src=%s, src_sub=%s, ad_type=%s, bid=%s",
                        SOURCE_NAME, adInfo.getAdNetwork(), YcSdkOversea.AD_TYPE.REWARD.name(), adInfo.getRevenue()));

                country = adInfo.getCountry();

                setRewardedAd(new AdCandidate(adInfo, SOURCE_NAME, adInfo.getAdNetwork(),
                        YcSdkOversea.AD_TYPE.REWARD.name().toLowerCase(), adInfo.getRevenue().doubleValue(),
                        getRewardedPullId(), buildPayloadString(adInfo, YcSdkOversea.AD_TYPE.REWARD, getRewardedPullId())));

                setRewardedPullId("");
            }
        });
    }

    /**
     * Delegates unchanged to buildAdEvent.
     */
    public static JSONObject createAdEvent(AdInfo adInfo, YcSdkOversea.AD_TYPE type, String placement, String pullId) {
        return buildAdEvent(adInfo, type, placement, pullId);
    }

    /**
     * The four base keys are always present; the bid and network keys are added only when adInfo
     * is non-null. Example: opened at 1000 ms and clicked at 4500 ms gives fs = 3500.
     */
    public static JSONObject buildAdEvent(AdInfo adInfo, YcSdkOversea.AD_TYPE type, String placement, String pullId) {
        JSONObject result = new JSONObject();
        result.put("pull_id", pullId);
        result.put("src", SOURCE_NAME);
        result.put("ad_type", type.name());
        result.put("placement_id", placement);

        if (adInfo != null) {
            result.put("bid_type", adInfo.getPrecision());
            result.put("bid", adInfo.getRevenue());
            result.put("fs", adShownTime != 0L ? System.currentTimeMillis() - adShownTime : 0L);
            result.put("src_sub_o", adInfo.getAdNetwork());
            // src_sub holds the network name normalised by AdManager.toKey, while src_sub_o keeps
            // it as the SDK returned it.
            result.put("src_sub", AdManager.toKey(adInfo.getAdNetwork()));
            result.put("placement_id_sub", adInfo.getAdUnit());
        }

        return result;
    }

    /**
     * adInfo must be non-null, because it is dereferenced without a check. The timestamp is taken
     * when this runs, which from onAdReady means fill time, and the JSON is returned only in the
     * encrypted form from CryptoUtil.
     */
    public static String buildPayloadData(AdInfo adInfo, YcSdkOversea.AD_TYPE type, String pullId) {
        JSONObject data = new JSONObject();
        data.put("src", SOURCE_NAME);
        data.put("src_sub", AdManager.toKey(adInfo.getAdNetwork()));
        data.put("ad_type", type.name());
        data.put("pull_id", pullId);
        data.put("ts", System.currentTimeMillis());
        data.put("bid", adInfo.getRevenue());
        data.put("user_id", UserSession.getUserId());
        data.put("yc_id", DeviceInfo.getInfo().getYcId());
        return CryptoUtil.encrypt(data.toJSONString());
    }

    /**
     * Returns silently when not initialized, when the pull limit is hit, or when a candidate or
     * load already exists for the type, so callers get no signal that nothing was requested.
     */
    public static void requestAd(YcSdkOversea.AD_TYPE type) {
        if (!initialized) {
            return;
        }

        if (AdManager.isShowLimitReached(SOURCE_NAME, PULL_LIMIT)) {
            return;
        }

        // Generated on every call that passes the guards above, even when the branch below decides
        // not to load.
        String pullId = UUID.randomUUID().toString();

        // App-open ads take no action in this method.
        if (YcSdkOversea.AD_TYPE.APPOPEN.equals(type)) {
            // app-open ads are not loaded here
        } else if (YcSdkOversea.AD_TYPE.INTER.equals(type)) {
            // Example: the first call stores pull id "a" and starts a load; a second call before
            // fill sees "a" and does nothing; after onAdReady the slot is filled, so calls still
            // do nothing until the ad closes.
            if (interstitialAd == null && TextUtils.isEmpty(interstitialPullId)) {
                Logger.logInfo(String.format("[pull] src=%s, ad_type=%s", SOURCE_NAME, type));

                setInterstitialPullId(pullId);
                IronSource.loadInterstitial();
            }
        } else if (YcSdkOversea.AD_TYPE.REWARD.equals(type)) {
            if (rewardedAd == null && TextUtils.isEmpty(rewardedPullId)) {
                Logger.logInfo(String.format("[pull] src=%s, ad_type=%s", SOURCE_NAME, type));

                setRewardedPullId(pullId);
                IronSource.loadRewardedVideo();
            }
        }
    }

    /**
     * A no-op when already initialized or when the remote config has no app key, so it can be
     * called again later once the key is present.
     */
    public static void init(Context context) {
        if (initialized) {
            return;
        }

        String key = AdManager.getRemoteValue("ironsource.app_key");
        if (TextUtils.isEmpty(key)) {
            return;
        }

        // Listeners are set before IronSource.init so that fill and failure callbacks for the
        // first loads have somewhere to go.
        registerInterstitialListener();
        registerRewardedListener();

        IronSource.addImpressionDataListener(AdjustReporter::trackIronSourceRevenue);

        if (Logger.isDebugEnabled()) {
            IronSource.setAdaptersDebug(true);
        }

        IronSource.init(context, key, () -> initialized = true);

        IronSource.setUserId(DeviceInfo.getInfo().getYcId());

        initialized = true;
    }

    /**
     * Both checks must pass: a candidate held here while the SDK reports nothing available yields
     * false.
     */
    public static boolean isAdReady(YcSdkOversea.AD_TYPE type) {
        if (YcSdkOversea.AD_TYPE.APPOPEN.equals(type)) {
            return appOpenAd != null;
        } else if (YcSdkOversea.AD_TYPE.INTER.equals(type)) {
            return interstitialAd != null && IronSource.isInterstitialReady();
        } else if (YcSdkOversea.AD_TYPE.REWARD.equals(type)) {
            return rewardedAd != null && IronSource.isRewardedVideoAvailable();
        }

        return false;
    }

    /**
     * Returns the slot as is, without the SDK readiness check that isAdReady adds.
     */
    public static AdCandidate getAd(YcSdkOversea.AD_TYPE type) {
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
     * A show is recorded only when one is attempted. An app-open candidate is counted without any
     * SDK show call, and when nothing is ready nothing is reported to resultListener.
     */
    public static void showAd(Activity activity, YcSdkOversea.AD_TYPE type, String placementId) {
        if (YcSdkOversea.AD_TYPE.APPOPEN.equals(type)) {
            if (appOpenAd != null) {
                AdManager.recordShow(SOURCE_NAME);
            }
        } else if (YcSdkOversea.AD_TYPE.INTER.equals(type)) {
            if (interstitialAd != null && IronSource.isInterstitialReady()) {
                AdManager.recordShow(SOURCE_NAME);

                IronSource.showInterstitial(activity, placementId);
            }
        } else if (YcSdkOversea.AD_TYPE.REWARD.equals(type)) {
            if (rewardedAd != null && IronSource.isRewardedVideoAvailable()) {
                AdManager.recordShow(SOURCE_NAME);

                IronSource.showRewardedVideo(activity, placementId);
            }
        }
    }

    /**
     * When not initialized or limited, the callback gets SUCCESS with a null candidate and the
     * method returns null, so callers must null-check the task.
     */
    public static Callable<AdCandidate> createPullTask(YcSdkOversea.AD_TYPE type, AdLoadCallback callback) {
        if (!initialized) {
            callback.onResult(AdLoadCallback.LoadResult.SUCCESS, null);
            return null;
        }

        if (AdManager.isShowLimitReached(SOURCE_NAME, PULL_LIMIT)) {
            callback.onResult(AdLoadCallback.LoadResult.SUCCESS, null);
            return null;
        }

        // The pull id is fixed when the task is created, not when it runs.
        String pullId = UUID.randomUUID().toString();

        return new Callable<AdCandidate>() {
            @Override
            public AdCandidate call() throws Exception {
                if (YcSdkOversea.AD_TYPE.INTER.equals(type)) {
                    if (getInterstitialAd() == null && TextUtils.isEmpty(getInterstitialPullId())) {
                        Logger.logInfo(String.format("[pull] src=%s, ad_type=%s", SOURCE_NAME, type));

                        setInterstitialPullId(pullId);
                        IronSource.loadInterstitial();
                    }
                } else if (YcSdkOversea.AD_TYPE.REWARD.equals(type)) {
                    if (getRewardedAd() == null && TextUtils.isEmpty(getRewardedPullId())) {
                        Logger.logInfo(String.format("[pull] src=%s, ad_type=%s", SOURCE_NAME, type));

                        setRewardedPullId(pullId);
                        IronSource.loadRewardedVideo();
                    }
                }

                return null;
            }
        };
    }

    /**
     * Each setter returns the value it just stored.
     */
    public static long setAdShownTime(long time) {
        adShownTime = time;
        return adShownTime;
    }

    public static String setInterstitialPullId(String pullId) {
        interstitialPullId = pullId;
        return interstitialPullId;
    }

    public static AdCandidate setInterstitialAd(AdCandidate ad) {
        interstitialAd = ad;
        return interstitialAd;
    }

    public static String setRewardedPullId(String pullId) {
        rewardedPullId = pullId;
        return rewardedPullId;
    }

    public static AdCandidate setRewardedAd(AdCandidate ad) {
        rewardedAd = ad;
        return rewardedAd;
    }

    public static String getInterstitialPullId() {
        return interstitialPullId;
    }

    public static AdCandidate getInterstitialAd() {
        return interstitialAd;
    }

    public static String getRewardedPullId() {
        return rewardedPullId;
    }

    public static AdCandidate getRewardedAd() {
        return rewardedAd;
    }

    /**
     * Delegates unchanged to buildPayloadData.
     */
    public static String buildPayloadString(AdInfo adInfo, YcSdkOversea.AD_TYPE type, String pullId) {
        return buildPayloadData(adInfo, type, pullId);
    }
}
