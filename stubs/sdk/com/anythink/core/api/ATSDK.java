// Stand-in for TopOn's com.anythink.core.api.ATSDK (not served by any registry). Only the members
// this project calls.
package com.anythink.core.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ATSDK {
    public static final int PERSONALIZED = 0;
    public static final int NONPERSONALIZED = 1;
    public static final int UNKNOWN = 2;

    private static boolean networkLogDebug;
    private static int gdprDataLevel = PERSONALIZED;
    static Context appContext;
    static String appId;
    static String appKey;
    static final Map<String, List<String>> filteredFirmIds = new HashMap<>();

    public static boolean isNetworkLogDebug() {
        return networkLogDebug;
    }

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    public static int getGDPRDataLevel(Context context) {
        return gdprDataLevel;
    }

    public static void init(Context context, String id, String key) {
        appContext = context.getApplicationContext();
        appId = id;
        appKey = key;
        CustomNetworkHost.initNetworks(appContext);
    }

    /** Answers with the device's country on the main thread. */
    public static void getArea(ATAreaCallback callback) {
        final Context context = appContext;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (context == null) {
                callback.onErrorCallback("SDK not initialized");
            } else {
                callback.onResultCallback(context.getResources().getConfiguration().getLocales().get(0).getCountry());
            }
        });
    }

    /** Ad sources of these network firm ids are skipped when the placement loads. */
    public static void setFilterNetworkFirmIdList(String placementId, List<String> firmIds) {
        filteredFirmIds.put(placementId, new ArrayList<>(firmIds));
    }
}
