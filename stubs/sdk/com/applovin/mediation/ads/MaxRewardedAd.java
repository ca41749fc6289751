// Stand-in for AppLovin MAX's com.applovin.mediation.ads.MaxRewardedAd (not served by any
// registry): one shared instance per ad unit id.
package com.applovin.mediation.ads;

import android.app.Activity;

import com.applovin.mediation.MaxAdFormat;
import com.applovin.mediation.MaxRewardedAdListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.HashMap;
import java.util.Map;

public class MaxRewardedAd extends FullscreenAd {
    private static final Map<String, MaxRewardedAd> INSTANCES = new HashMap<>();

    private MaxRewardedAd(String adUnitId, AppLovinSdk sdk) {
        super(adUnitId, sdk, MaxAdFormat.REWARDED);
    }

    public static synchronized MaxRewardedAd getInstance(String adUnitId, AppLovinSdk sdk, Activity activity) {
        String key = sdk.getSdkKey() + "/" + adUnitId;
        MaxRewardedAd ad = INSTANCES.get(key);
        if (ad == null) {
            ad = new MaxRewardedAd(adUnitId, sdk);
            INSTANCES.put(key, ad);
        }
        return ad;
    }

    public void setListener(MaxRewardedAdListener listener) {
        this.listener = listener;
    }
}
