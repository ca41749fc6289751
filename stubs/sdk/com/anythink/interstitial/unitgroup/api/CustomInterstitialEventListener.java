// Stand-in for TopOn's com.anythink.interstitial.unitgroup.api.CustomInterstitialEventListener (not
// served by any registry).
package com.anythink.interstitial.unitgroup.api;

public interface CustomInterstitialEventListener {
    void onInterstitialAdShow();

    void onInterstitialAdClicked();

    void onInterstitialAdClose();
}
