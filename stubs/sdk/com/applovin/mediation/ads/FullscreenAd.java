// Part of the AppLovin MAX stand-in (not served by any registry): what app-open, interstitial and
// rewarded ads share. A load fills when the manifest meta-data "applovin.stub.revenue" holds the
// revenue (USD per impression); "applovin.stub.network" names the network (default "AppLovin").
// Show opens AppLovinFullscreenActivity; its display, click and close reach the listener, and a
// rewarded video completes VIDEO_MILLIS after its display.
package com.applovin.mediation.ads;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.applovin.adview.AppLovinFullscreenActivity;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.mediation.MaxReward;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;
import com.applovin.sdk.StubSettings;

abstract class FullscreenAd {
    /** How long a rewarded video plays; closing it earlier gives no reward. */
    static final long VIDEO_MILLIS = 1000;
    private final Handler main = new Handler(Looper.getMainLooper());
    final String adUnitId;
    final AppLovinSdk sdk;
    final MaxAdFormat format;
    MaxAdListener listener;
    MaxAd loaded;

    FullscreenAd(String adUnitId, AppLovinSdk sdk, MaxAdFormat format) {
        this.adUnitId = adUnitId;
        this.sdk = sdk;
        this.format = format;
    }

    public void loadAd() {
        Context context = sdk.getContext();
        String revenue = StubSettings.get(context, "applovin.stub.revenue");
        String network = StubSettings.get(context, "applovin.stub.network");
        main.post(() -> {
            if (listener == null) {
                return;
            }
            if (TextUtils.isEmpty(adUnitId) || TextUtils.isEmpty(revenue)) {
                listener.onAdLoadFailed(adUnitId, new MaxError(204, "No Fill"));
                return;
            }
            loaded = new MaxAd(format, adUnitId, Double.parseDouble(revenue),
                    TextUtils.isEmpty(network) ? "AppLovin" : network);
            listener.onAdLoaded(loaded);
        });
    }

    public boolean isReady() {
        return loaded != null;
    }

    public void showAd(String placement) {
        final MaxAd ad = loaded;
        if (ad == null) {
            main.post(() -> listener.onAdDisplayFailed(null, new MaxError(-23, "Ad not ready")));
            return;
        }
        loaded = null;
        ad.setPlacement(placement);
        final Runnable completion = () -> {
            ((MaxRewardedAdListener) listener).onRewardedVideoCompleted(ad);
            ((MaxRewardedAdListener) listener).onUserRewarded(ad, new MaxReward());
        };
        AppLovinFullscreenActivity.current = new AppLovinFullscreenActivity.Events() {
            @Override
            public void onDisplayed() {
                listener.onAdDisplayed(ad);
                if (listener instanceof MaxRewardedAdListener) {
                    ((MaxRewardedAdListener) listener).onRewardedVideoStarted(ad);
                    main.postDelayed(completion, VIDEO_MILLIS);
                }
            }

            @Override
            public void onClicked() {
                listener.onAdClicked(ad);
            }

            @Override
            public void onHidden() {
                main.removeCallbacks(completion);
                listener.onAdHidden(ad);
            }
        };
        Intent intent = new Intent(sdk.getContext(), AppLovinFullscreenActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        sdk.getContext().startActivity(intent);
    }
}
