// Stand-in for AppLovin's com.applovin.sdk.AppLovinSdk (the SDK is not served by any registry).
// Only the members this project calls; init answers on the main thread with the device's country.
package com.applovin.sdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

public class AppLovinSdk {
    private static final Map<String, AppLovinSdk> INSTANCES = new HashMap<>();

    private final String sdkKey;
    private Context context;
    private AppLovinSdkSettings settings;
    private String mediationProvider;
    private String userIdentifier;

    public interface SdkInitializationListener {
        void onSdkInitialized(AppLovinSdkConfiguration configuration);
    }

    private AppLovinSdk(String sdkKey, AppLovinSdkSettings settings, Context context) {
        this.sdkKey = sdkKey;
        this.settings = settings;
        this.context = context.getApplicationContext();
    }

    /** One instance per SDK key; a later call's settings and context replace the earlier ones. */
    public static synchronized AppLovinSdk getInstance(String sdkKey, AppLovinSdkSettings settings, Context context) {
        AppLovinSdk sdk = INSTANCES.get(sdkKey);
        if (sdk == null) {
            sdk = new AppLovinSdk(sdkKey, settings, context);
            INSTANCES.put(sdkKey, sdk);
        } else {
            sdk.context = context.getApplicationContext();
            if (settings != null) {
                sdk.settings = settings;
            }
        }
        return sdk;
    }

    /** The instance for the key in the manifest meta-data "applovin.sdk.key" (empty key if none). */
    public static AppLovinSdk getInstance(Context context) {
        String key = StubSettings.get(context, "applovin.sdk.key");
        return getInstance(key == null ? "" : key, new AppLovinSdkSettings(context), context);
    }

    public void initializeSdk(SdkInitializationListener listener) {
        final String country = context.getResources().getConfiguration().getLocales().get(0).getCountry();
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onSdkInitialized(new AppLovinSdkConfiguration(country));
            }
        });
    }

    public void setMediationProvider(String provider) {
        this.mediationProvider = provider;
    }

    public void setUserIdentifier(String userIdentifier) {
        this.userIdentifier = userIdentifier;
    }

    public AppLovinSdkSettings getSettings() {
        return settings;
    }

    public String getSdkKey() {
        return sdkKey;
    }

    public Context getContext() {
        return context;
    }
}
