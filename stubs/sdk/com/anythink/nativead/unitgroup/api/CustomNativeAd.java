// Stand-in for TopOn's com.anythink.nativead.unitgroup.api.CustomNativeAd (not served by any
// registry): a custom network's native ad. This project uses no TopOn native placement, so the
// notify calls reach no publisher listener.
package com.anythink.nativead.unitgroup.api;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;

import com.anythink.core.api.BaseAd;
import com.anythink.nativead.api.ATNativePrepareInfo;

public abstract class CustomNativeAd extends BaseAd {
    public static String IS_AUTO_PLAY_KEY = "is_auto_play";

    /** "1" video, "2" image. */
    protected String mAdSourceType;

    public View getAdMediaView(Object... objects) {
        return null;
    }

    public void destroy() {
    }

    public int getNativeAdInteractionType() {
        return 0;
    }

    public int getNativeType() {
        return 0;
    }

    public boolean isNativeExpress() {
        return false;
    }

    public String getAdFrom() {
        return "";
    }

    public String getTitle() {
        return "";
    }

    public String getDescriptionText() {
        return "";
    }

    public String getIconImageUrl() {
        return "";
    }

    public String getMainImageUrl() {
        return "";
    }

    public Bitmap getAdLogo() {
        return null;
    }

    public String getCallToActionText() {
        return "";
    }

    public ViewGroup getCustomAdContainer() {
        return null;
    }

    public void prepare(View view, ATNativePrepareInfo nativePrepareInfo) {
    }

    public final void notifyAdClicked() {
    }

    public final void notifyAdImpression() {
    }

    public final void notifyAdDislikeClick() {
    }
}
