// Stand-in for ironSource LevelPlay 7.x's com.ironsource.mediationsdk.IronSource (not served by
// any registry). Only the members this project calls. A load fills when the manifest meta-data
// "ironsource.stub.revenue" holds the revenue (USD per impression); "ironsource.stub.network"
// names the network (default "ironSource"). Show opens IronSourceAdActivity; its display, click
// and close reach the registered listeners, and the display sends impression data.
package com.ironsource.mediationsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;
import com.ironsource.mediationsdk.impressionData.ImpressionData;
import com.ironsource.mediationsdk.impressionData.ImpressionDataListener;
import com.ironsource.mediationsdk.logger.IronSourceError;
import com.ironsource.mediationsdk.model.Placement;
import com.ironsource.mediationsdk.sdk.InitializationListener;
import com.ironsource.mediationsdk.sdk.LevelPlayInterstitialListener;
import com.ironsource.mediationsdk.sdk.LevelPlayRewardedVideoManualListener;

import java.util.ArrayList;
import java.util.List;

public class IronSource {
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static final List<ImpressionDataListener> impressionListeners = new ArrayList<>();
    private static LevelPlayInterstitialListener interstitialListener;
    private static LevelPlayRewardedVideoManualListener rewardedListener;
    private static Context appContext;
    private static String appKey;
    private static String userId;
    private static boolean adaptersDebug;
    private static AdInfo interstitial;
    private static AdInfo rewarded;

    public static void setLevelPlayInterstitialListener(LevelPlayInterstitialListener listener) {
        interstitialListener = listener;
    }

    public static void setLevelPlayRewardedVideoManualListener(LevelPlayRewardedVideoManualListener listener) {
        rewardedListener = listener;
    }

    public static void addImpressionDataListener(ImpressionDataListener listener) {
        impressionListeners.add(listener);
    }

    public static void setAdaptersDebug(boolean debug) {
        adaptersDebug = debug;
    }

    public static void init(Context context, String key, InitializationListener listener) {
        appContext = context.getApplicationContext();
        appKey = key;
        MAIN.post(() -> {
            if (listener != null) {
                listener.onInitializationComplete();
            }
        });
    }

    public static void setUserId(String id) {
        userId = id;
    }

    public static void loadInterstitial() {
        MAIN.post(() -> {
            AdInfo info = fill("interstitial");
            if (info == null) {
                interstitialListener.onAdLoadFailed(new IronSourceError(509, "No ads to show"));
            } else {
                interstitial = info;
                interstitialListener.onAdReady(info);
            }
        });
    }

    public static void loadRewardedVideo() {
        MAIN.post(() -> {
            AdInfo info = fill("rewarded_video");
            if (info == null) {
                rewardedListener.onAdLoadFailed(new IronSourceError(509, "No ads to show"));
            } else {
                rewarded = info;
                rewardedListener.onAdReady(info);
            }
        });
    }

    public static boolean isInterstitialReady() {
        return interstitial != null;
    }

    public static boolean isRewardedVideoAvailable() {
        return rewarded != null;
    }

    public static void showInterstitial(Activity activity, String placementName) {
        final AdInfo info = interstitial;
        if (info == null) {
            MAIN.post(() -> interstitialListener.onAdShowFailed(new IronSourceError(509, "No ads to show"), null));
            return;
        }
        interstitial = null;
        open(activity, info, placementName, new IronSourceAdActivity.Events() {
            @Override
            public void onDisplayed() {
                interstitialListener.onAdOpened(info);
                interstitialListener.onAdShowSucceeded(info);
            }

            @Override
            public void onClicked() {
                interstitialListener.onAdClicked(info);
            }

            @Override
            public void onClosed() {
                interstitialListener.onAdClosed(info);
            }
        });
    }

    public static void showRewardedVideo(Activity activity, String placementName) {
        final AdInfo info = rewarded;
        if (info == null) {
            MAIN.post(() -> rewardedListener.onAdShowFailed(new IronSourceError(509, "No ads to show"), null));
            return;
        }
        rewarded = null;
        final Placement placement = new Placement();
        open(activity, info, placementName, new IronSourceAdActivity.Events() {
            @Override
            public void onDisplayed() {
                rewardedListener.onAdOpened(info);
            }

            @Override
            public void onClicked() {
                rewardedListener.onAdClicked(placement, info);
            }

            @Override
            public void onClosed() {
                rewardedListener.onAdRewarded(placement, info);
                rewardedListener.onAdClosed(info);
            }
        });
    }

    private static void open(Activity activity, AdInfo info, String placementName, IronSourceAdActivity.Events events) {
        IronSourceAdActivity.current = new IronSourceAdActivity.Events() {
            @Override
            public void onDisplayed() {
                events.onDisplayed();
                ImpressionData data = new ImpressionData(info, placementName);
                for (ImpressionDataListener l : impressionListeners) {
                    l.onImpressionSuccess(data);
                }
            }

            @Override
            public void onClicked() {
                events.onClicked();
            }

            @Override
            public void onClosed() {
                events.onClosed();
            }
        };
        activity.startActivity(new Intent(activity, IronSourceAdActivity.class));
    }

    private static AdInfo fill(String adUnit) {
        if (appContext == null || TextUtils.isEmpty(appKey)) {
            return null;
        }
        String revenue = setting("ironsource.stub.revenue");
        if (TextUtils.isEmpty(revenue)) {
            return null;
        }
        String network = setting("ironsource.stub.network");
        String country = appContext.getResources().getConfiguration().getLocales().get(0).getCountry();
        return new AdInfo(TextUtils.isEmpty(network) ? "ironSource" : network, Double.parseDouble(revenue),
                country, adUnit);
    }

    private static String setting(String name) {
        try {
            Bundle metaData = appContext.getPackageManager()
                    .getApplicationInfo(appContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(name);
            return value == null ? null : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }
}
