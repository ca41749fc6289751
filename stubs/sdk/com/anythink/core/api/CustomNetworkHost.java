// Part of the TopOn stand-in (not served by any registry): TopOn's part for a custom network.
// Per ad format ("inter", "reward", "splash"; also "banner", "native") the manifest meta-data "topon.network.<format>"
// names the ad source as "key=value" pairs split by ";", e.g.
//   adapter=<adapter class>;init=<init manager class>;firm_id=<id>;bidding=1;app_id=..;app_key=..;slot_id=..
// A load creates the adapter, sets its inherited listener fields, calls the init manager's
// initSDK (through its static getInstance()) and then startBiddingRequest (bidding=1) or
// loadCustomNetworkAd, with every pair as server extras. A bid gives the eCPM; a source that does
// not bid takes "ecpm" from the setting. Callbacks come on the main thread. ATSDK.init starts the
// init managers named in the settings.
package com.anythink.core.api;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CustomNetworkHost {
    public interface Callback {
        /** Sets the format's impression listener on the new adapter before it loads. */
        void prepare(ATBaseAdAdapter adapter);

        void onLoaded();

        void onFailed(AdError error);
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final Context context;
    private final String placementId;
    private final String format;
    private ATBaseAdAdapter adapter;
    private ATAdInfo adInfo;
    private BaseAd[] cachedAds;
    private boolean ready;

    public CustomNetworkHost(Context context, String placementId, String format) {
        this.context = context;
        this.placementId = placementId;
        this.format = format;
    }

    public void load(final Callback callback) {
        MAIN.post(() -> start(callback));
    }

    private void start(final Callback callback) {
        ready = false;
        adInfo = null;
        final Map<String, Object> extras = setting(context, "topon.network." + format);
        if (extras == null || TextUtils.isEmpty((String) extras.get("adapter"))) {
            callback.onFailed(ErrorCode.getErrorCode(ErrorCode.noADError, "", "no ad source for " + format));
            return;
        }
        String firmId = extras.containsKey("firm_id") ? (String) extras.get("firm_id") : "0";
        List<String> filtered = ATSDK.filteredFirmIds.get(placementId);
        if (filtered != null && filtered.contains(firmId)) {
            callback.onFailed(ErrorCode.getErrorCode(ErrorCode.noADError, "", "network " + firmId + " filtered"));
            return;
        }
        final boolean bidding = "1".equals(extras.get("bidding"));
        final ATAdInfo info = new ATAdInfo();
        info.placementId = placementId;
        info.networkFirmId = Integer.parseInt(firmId);
        info.adsourceId = (String) extras.get("adsource_id");
        info.ecpmPrecision = bidding ? "exact" : "publisher_defined";
        info.ecpm = bidding || !extras.containsKey("ecpm") ? 0 : Double.parseDouble((String) extras.get("ecpm"));
        final ATBaseAdAdapter a;
        try {
            a = (ATBaseAdAdapter) Class.forName((String) extras.get("adapter")).getDeclaredConstructor().newInstance();
            String init = (String) extras.get("init");
            if (!TextUtils.isEmpty(init)) {
                ATInitMediation manager = (ATInitMediation) Class.forName(init).getMethod("getInstance").invoke(null);
                manager.initSDK(context.getApplicationContext(), extras, null);
            }
        } catch (ReflectiveOperationException | ClassCastException e) {
            callback.onFailed(ErrorCode.getErrorCode(ErrorCode.noADError, "", e.toString()));
            return;
        }
        adapter = a;
        final boolean[] done = {false};
        a.mLoadListener = new ATCustomLoadListener() {
            @Override
            public void onAdDataLoaded() {
            }

            @Override
            public void onAdCacheLoaded(BaseAd... baseAds) {
                MAIN.post(() -> {
                    if (done[0] || adapter != a) {
                        return;
                    }
                    done[0] = true;
                    cachedAds = baseAds;
                    info.networkPlacementId = a.getNetworkPlacementId();
                    adInfo = info;
                    ready = true;
                    callback.onLoaded();
                });
            }

            @Override
            public void onAdLoadError(String errorCode, String errorMsg) {
                fail(errorCode, errorMsg);
            }

            private void fail(String errorCode, String errorMsg) {
                MAIN.post(() -> {
                    if (done[0] || adapter != a) {
                        return;
                    }
                    done[0] = true;
                    callback.onFailed(ErrorCode.getErrorCode(ErrorCode.noADError, errorCode, errorMsg));
                });
            }
        };
        if (bidding) {
            a.mBiddingListener = new ATBiddingListener() {
                @Override
                public void onC2SBidResult(ATBiddingResult result) {
                    onC2SBiddingResultWithCache(result, null);
                }

                @Override
                public void onC2SBiddingResultWithCache(ATBiddingResult result, BaseAd baseAd) {
                    if (result.isSuccess) {
                        info.ecpm = result.price;
                    } else {
                        // A load error the adapter sends next carries the network's code; this one
                        // counts only when none follows.
                        MAIN.post(() -> a.mLoadListener.onAdLoadError("", result.errorMsg));
                    }
                }
            };
        }
        callback.prepare(a);
        Map<String, Object> localExtras = new HashMap<>();
        if (bidding) {
            a.startBiddingRequest(context, extras, localExtras, a.mBiddingListener);
        } else {
            a.loadCustomNetworkAd(context, extras, localExtras);
        }
    }

    /**
     * Run by ATSDK.init: starts the init manager of each custom network set in the meta-data, as
     * TopOn starts its networks before the first load.
     */
    static void initNetworks(Context context) {
        Bundle metaData;
        try {
            metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
        } catch (PackageManager.NameNotFoundException e) {
            metaData = null;
        }
        if (metaData == null) {
            return;
        }
        for (String name : metaData.keySet()) {
            Map<String, Object> extras = name.startsWith("topon.network.") ? setting(context, name) : null;
            String init = extras == null ? null : (String) extras.get("init");
            if (!TextUtils.isEmpty(init)) {
                try {
                    ((ATInitMediation) Class.forName(init).getMethod("getInstance").invoke(null)).initSDK(context, extras, null);
                } catch (ReflectiveOperationException | ClassCastException e) {
                    // The load of that format reports it.
                }
            }
        }
    }

    public boolean isReady() {
        return ready && adapter != null && adapter.isAdReady();
    }

    /** The loaded ad's info, or null when nothing is ready. */
    public ATAdInfo getAdInfo() {
        return ready ? adInfo : null;
    }

    /** The ads the adapter handed over with its load (a native ad), or null when nothing is ready. */
    public BaseAd[] getCachedAds() {
        return ready ? cachedAds : null;
    }

    /** Info of the ad being shown; stays set until the next load. */
    public ATAdInfo getShownAdInfo() {
        return adInfo;
    }

    /** Marks the ad as used and returns its adapter, or null when nothing is ready. */
    public ATBaseAdAdapter takeForShow(String scenario) {
        if (!isReady()) {
            return null;
        }
        ready = false;
        adInfo.scenarioId = scenario;
        return adapter;
    }

    private static Map<String, Object> setting(Context context, String name) {
        String value;
        try {
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            value = metaData == null ? null : metaData.getString(name);
        } catch (PackageManager.NameNotFoundException e) {
            value = null;
        }
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        Map<String, Object> map = new HashMap<>();
        for (String pair : value.split(";")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                map.put(pair.substring(0, eq).trim(), pair.substring(eq + 1).trim());
            }
        }
        return map;
    }
}
