// Stand-in for Adjust 5.x's com.adjust.sdk.Adjust (not served by any registry). Only the members
// this project calls. It has no server: init gives an adid and an organic attribution, the
// Google ad id is unknown (null) and tracked events stay in memory. Callbacks come on the main
// thread.
package com.adjust.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class Adjust {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final Map<String, String> globalCallbackParameters = new LinkedHashMap<>();
    private static final List<Object> tracked = new ArrayList<>();
    private static AdjustConfig config;
    private static String adid;

    public static void addGlobalCallbackParameter(String key, String value) {
        globalCallbackParameters.put(key, value);
    }

    public static void initSdk(AdjustConfig adjustConfig) {
        if (config != null || adjustConfig == null) {
            return;
        }
        config = adjustConfig;
        adid = UUID.randomUUID().toString().replace("-", "");
        final OnAttributionChangedListener listener = adjustConfig.attributionListener;
        if (listener != null) {
            MAIN.post(() -> listener.onAttributionChanged(new AdjustAttribution("Organic")));
        }
    }

    /** Answers null until initSdk has run. */
    public static void getAdid(OnAdidReadListener listener) {
        final String value = adid;
        MAIN.post(() -> listener.onAdidRead(value));
    }

    public static void getGoogleAdId(Context context, OnGoogleAdIdReadListener listener) {
        MAIN.post(() -> listener.onGoogleAdIdRead(null));
    }

    public static void trackEvent(AdjustEvent event) {
        if (config != null) {
            tracked.add(event);
        }
    }

    public static void trackAdRevenue(AdjustAdRevenue adRevenue) {
        if (config != null) {
            tracked.add(adRevenue);
        }
    }
}
