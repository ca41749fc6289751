// Stand-in for TopOn's com.anythink.banner.unitgroup.api.CustomBannerEventListener (not served by
// any registry).
package com.anythink.banner.unitgroup.api;

public interface CustomBannerEventListener {
    void onBannerAdClicked();

    void onBannerAdClose();

    void onBannerAdShow();
}
