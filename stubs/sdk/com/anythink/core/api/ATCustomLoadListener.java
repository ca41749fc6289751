// Stand-in for TopOn's com.anythink.core.api.ATCustomLoadListener (not served by any registry).
package com.anythink.core.api;

public interface ATCustomLoadListener {
    void onAdDataLoaded();

    void onAdCacheLoaded(BaseAd... baseAds);

    void onAdLoadError(String errorCode, String errorMsg);
}
