/*
 * Starts the Adjust SDK and forwards conversion events and ad revenue to it, deciding when to
 * start from values in the remote config. Adjust starts right away, on a later launch once an
 * Adjust ID has been stored, or when a counted value first crosses an "arpu=" or "coin=" threshold
 * held in the config's host field. The same thresholds in the sdk version field trigger a
 * conversion instead. Each tracking method re-adds the user_id and yc_id global callback
 * parameters before sending. Initialization stores the attribution and Adjust ID in PrefsStore for
 * later uploads and launches.
 */
package app.helper;

import android.content.Context;
import android.text.TextUtils;

import com.adjust.sdk.Adjust;
import com.adjust.sdk.AdjustAdRevenue;
import com.adjust.sdk.AdjustConfig;
import com.adjust.sdk.AdjustEvent;
import com.adjust.sdk.LogLevel;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.anythink.core.api.ATAdInfo;
import com.applovin.mediation.MaxAd;
import com.ironsource.mediationsdk.impressionData.ImpressionData;

import evdador.ironsource.AdManager;
import evdador.ironsource.MaxAdManager;
import app.model.SdkConfig;

public class AdjustReporter {
    public static String attributionJson;
    public static String adid;

    /**
     * Uses the remote config's channel as the Adjust app token; initAdjust does nothing when it is
     * empty.
     */
    public static void startAdjust() {
        initAdjust(YcSdkHelper.getAppContext(), RemoteConfig.getConfig().getChannel());
    }

    /**
     * The adjust_id key is written only by the Adid callback in initAdjust, so this starts Adjust
     * again on launches after a first successful start and does nothing before one.
     */
    public static void startAdjustIfIdKnown() {
        if (!TextUtils.isEmpty(PrefsStore.getString("adjust_id", ""))) {
            initAdjust(YcSdkHelper.getAppContext(), RemoteConfig.getConfig().getChannel());
        }
    }



    /**
     * Global callback parameters and the attribution listener are registered before
     * Adjust.initSdk. Each call that gets past the token check also records a yc_active event
     * through EventReporter with isPush 1.
     */
    public static void initAdjust(Context context, String appToken) {
        if (TextUtils.isEmpty(appToken)) {
            return;
        }
        AdjustConfig config = new AdjustConfig(context, appToken, "production");
        if (Logger.isDebugEnabled()) {
            config.setLogLevel(LogLevel.INFO);
        } else {
            config.setLogLevel(LogLevel.WARN);
        }
        config.setExternalDeviceId(DeviceInfo.getInfo().getYcId());
        config.enableSendingInBackground();
        // Each attribution change is serialized with fastjson and reported as a yc_attribution
        // event. It is also kept under mmp_data, which uploadPendingEvents attaches to every
        // batch.
        config.setOnAttributionChangedListener(attribution -> {
            String json = JSON.toJSONString(attribution);
            PrefsStore.putString("mmp_data", json);
            EventReporter.reportEvent("yc_attribution", 1, JSON.parseObject(json));
        });
        Adjust.addGlobalCallbackParameter("user_id", DeviceInfo.getInfo().getUserId());
        Adjust.addGlobalCallbackParameter("yc_id", DeviceInfo.getInfo().getYcId());
        Adjust.initSdk(config);
        Adjust.getAdid(value -> PrefsStore.putString("adjust_id", value));
        Adjust.getGoogleAdId(context, adId -> {
            // Only a non-empty advertising ID other than the all-zero string replaces the stored
            // device ID.
            if (!TextUtils.isEmpty(adId) && !"00000000-0000-0000-0000-000000000000".equals(adId)) {
                DeviceInfo.setDeviceId(adId);
            }
        });
        EventReporter.reportEvent("yc_active", 1, null);
    }

    /**
     * Sends the configured Adjust conversion event if a token exists for yc_conversion, and
     * records the yc_conversion event in the local store in every case.
     */
    public static void onConversion() {
        Adjust.addGlobalCallbackParameter("user_id", DeviceInfo.getInfo().getUserId());
        Adjust.addGlobalCallbackParameter("yc_id", DeviceInfo.getInfo().getYcId());
        trackConfiguredEvent("yc_conversion");
        EventReporter.reportEvent("yc_conversion", 1, null);
    }

    /**
     * Looks the name up in the remote event-token map and sends an Adjust event with that token; a
     * null map or a missing name sends nothing. The ids go both as global and as per-event
     * callback parameters.
     */
    public static void trackConfiguredEvent(String eventName) {
        JSONObject tokens = RemoteConfig.getConfig().getEventTokens();
        if (tokens != null && tokens.containsKey(eventName)) {
            Adjust.addGlobalCallbackParameter("user_id", DeviceInfo.getInfo().getUserId());
            Adjust.addGlobalCallbackParameter("yc_id", DeviceInfo.getInfo().getYcId());
            AdjustEvent event = new AdjustEvent(tokens.getString(eventName));
            event.addCallbackParameter("yc_id", DeviceInfo.getInfo().getYcId());
            event.addCallbackParameter("user_id", DeviceInfo.getInfo().getUserId());
            Adjust.trackEvent(event);
        }
    }

    /**
     * Reports half of the impression revenue in USD, so 0.004 becomes 0.002, with the sub-source
     * from MaxAdManager as src_sub.
     */
    public static void trackMaxAdRevenue(MaxAd ad) {
        Adjust.addGlobalCallbackParameter("user_id", DeviceInfo.getInfo().getUserId());
        Adjust.addGlobalCallbackParameter("yc_id", DeviceInfo.getInfo().getYcId());
        AdjustAdRevenue adRevenue = new AdjustAdRevenue("applovin_max_sdk");
        adRevenue.addCallbackParameter("yc_id", DeviceInfo.getInfo().getYcId());
        adRevenue.addCallbackParameter("user_id", DeviceInfo.getInfo().getUserId());
        adRevenue.addCallbackParameter("src_sub", MaxAdManager.getSubSource(ad));
        adRevenue.setRevenue(ad.getRevenue() / 2, "USD");
        adRevenue.setAdRevenueNetwork(ad.getNetworkName());
        adRevenue.setAdRevenueUnit(ad.getAdUnitId());
        adRevenue.setAdRevenuePlacement(ad.getPlacement());
        Adjust.trackAdRevenue(adRevenue);
    }

    /**
     * src_sub comes from ConfigKeys.networkNames keyed by the firm ID as a string, or is built
     * from the ID itself; firm ID 15 with no entry gives topon_15. Revenue is halved but keeps the
     * currency the ad info reports.
     */
    public static void trackTopOnRevenue(ATAdInfo info) {
        String networkName = ConfigKeys.networkNames.containsKey("" + info.getNetworkFirmId()) ?
                (String) ConfigKeys.networkNames.get("" + info.getNetworkFirmId()) : "topon_" + info.getNetworkFirmId();
        Adjust.addGlobalCallbackParameter("user_id", DeviceInfo.getInfo().getUserId());
        Adjust.addGlobalCallbackParameter("yc_id", DeviceInfo.getInfo().getYcId());
        AdjustAdRevenue adRevenue = new AdjustAdRevenue("topon_sdk");
        adRevenue.addCallbackParameter("yc_id", DeviceInfo.getInfo().getYcId());
        adRevenue.addCallbackParameter("user_id", DeviceInfo.getInfo().getUserId());
        adRevenue.addCallbackParameter("src_sub", networkName);
        adRevenue.setRevenue(info.getPublisherRevenue() / 2, info.getCurrency());
        adRevenue.setAdRevenueNetwork(String.valueOf(info.getNetworkFirmId()));
        adRevenue.setAdRevenueUnit(info.getAdsourceId());
        adRevenue.setAdRevenuePlacement(info.getPlacementId());
        Adjust.trackAdRevenue(adRevenue);
    }

    /**
     * Same halving as the other ad-revenue methods, with src_sub taken from AdManager.toKey of the
     * network name.
     */
    public static void trackIronSourceRevenue(ImpressionData data) {
        Adjust.addGlobalCallbackParameter("user_id", DeviceInfo.getInfo().getUserId());
        Adjust.addGlobalCallbackParameter("yc_id", DeviceInfo.getInfo().getYcId());
        AdjustAdRevenue adRevenue = new AdjustAdRevenue("ironsource_sdk");
        adRevenue.addCallbackParameter("yc_id", DeviceInfo.getInfo().getYcId());
        adRevenue.addCallbackParameter("user_id", DeviceInfo.getInfo().getUserId());
        adRevenue.addCallbackParameter("src_sub", AdManager.toKey(data.getAdNetwork()));
        adRevenue.setRevenue(data.getRevenue() / 2, "USD");
        adRevenue.setAdRevenueNetwork(data.getAdNetwork());
        adRevenue.setAdRevenueUnit(data.getAdUnit());
        adRevenue.setAdRevenuePlacement(data.getPlacement());
        Adjust.trackAdRevenue(adRevenue);
    }

    /**
     * revenue is unboxed for the division, so a null value throws NullPointerException; no unit or
     * placement is set here.
     */
    public static void trackPublisherRevenue(String adUnitId, String networkName, Double revenue) {
        AdjustAdRevenue adRevenue = new AdjustAdRevenue("publisher_sdk");
        Adjust.addGlobalCallbackParameter("user_id", DeviceInfo.getInfo().getUserId());
        Adjust.addGlobalCallbackParameter("yc_id", DeviceInfo.getInfo().getYcId());
        adRevenue.setAdRevenueNetwork(networkName);
        adRevenue.addCallbackParameter("yc_id", DeviceInfo.getInfo().getYcId());
        adRevenue.addCallbackParameter("user_id", DeviceInfo.getInfo().getUserId());
        adRevenue.addCallbackParameter("src_sub", networkName);
        adRevenue.setRevenue(revenue / 2, "USD");
        Adjust.trackAdRevenue(adRevenue);
    }

    // Starts Adjust or reports the conversion once the value crosses the configured "arpu=" threshold.
    public static void checkArpuThreshold(double oldArpu, double delta) {
        // Fires only when the value moves from below the threshold to at or above it. With
        // arpu=1.5, an old value of 1.2 plus a delta of 0.4 gives 1.6 and triggers; the next call
        // starts from 1.6 and does not. A zero delta returns early, a negative one cannot cross,
        // and text after the prefix that is not a number makes parseDouble throw.
        SdkConfig config = RemoteConfig.getConfig();
        if (config == null || delta == 0) {
            return;
        }
        if (config.getHost() != null && config.getHost().startsWith("arpu=")) {
            double arpu = Double.parseDouble(config.getHost().replace("arpu=", ""));
            if (oldArpu < arpu && oldArpu + delta >= arpu) {
                AdjustReporter.startAdjust();
            }
        }
        // The sdk version field carries a second, independent threshold for conversion, so both
        // can fire in one call.
        if (config.getSdkVersion() != null && config.getSdkVersion().startsWith("arpu=")) {
            double arpu = Double.parseDouble(config.getSdkVersion().replace("arpu=", ""));
            if (oldArpu < arpu && oldArpu + delta >= arpu) {
                AdjustReporter.onConversion();
            }
        }
    }

    // Same as checkArpuThreshold, for the "coin=" threshold.
    public static void checkCoinThreshold(long oldCoins, long delta) {
        // Same crossing rule with whole numbers: with coin=100, an old value of 95 plus a delta of
        // 10 reaches 105 and triggers once.
        SdkConfig config = RemoteConfig.getConfig();
        if (config == null || delta == 0) {
            return;
        }
        if (config.getHost() != null && config.getHost().startsWith("coin=")) {
            long value = Long.parseLong(config.getHost().replace("coin=", ""));
            if (oldCoins < value && oldCoins + delta >= value) {
                AdjustReporter.startAdjust();
            }
        }
        if (config.getSdkVersion() != null && config.getSdkVersion().startsWith("coin=")) {
            long value = Long.parseLong(config.getSdkVersion().replace("coin=", ""));
            if (oldCoins < value && oldCoins + delta >= value) {
                AdjustReporter.onConversion();
            }
        }
    }
}
