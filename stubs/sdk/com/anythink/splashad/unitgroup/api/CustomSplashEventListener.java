// Stand-in for TopOn's com.anythink.splashad.unitgroup.api.CustomSplashEventListener (not served by
// any registry).
package com.anythink.splashad.unitgroup.api;

import com.anythink.core.api.AdError;

public interface CustomSplashEventListener {
    void onSplashAdShow();

    void onSplashAdClicked();

    void onSplashAdDismiss();

    void onSplashAdShowFail(AdError error);
}
