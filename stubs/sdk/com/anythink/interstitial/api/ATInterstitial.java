// Stand-in for TopOn's com.anythink.interstitial.api.ATInterstitial (not served by any registry).
// Loads through the custom network set for "inter" (see CustomNetworkHost) and shows through its
// adapter.
package com.anythink.interstitial.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.AdError;
import com.anythink.core.api.CustomNetworkHost;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter;
import com.anythink.interstitial.unitgroup.api.CustomInterstitialEventListener;

public class ATInterstitial {
    private final Context context;
    private final String placementId;
    private ATInterstitialListener listener;
    private CustomNetworkHost host;

    public ATInterstitial(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(ATInterstitialListener listener) {
        this.listener = listener;
    }

    public void load(Context loadContext) {
        final CustomNetworkHost h = new CustomNetworkHost(loadContext != null ? loadContext : context, placementId, "inter");
        host = h;
        h.load(new CustomNetworkHost.Callback() {
            @Override
            public void prepare(ATBaseAdAdapter adapter) {
                ((CustomInterstitialAdapter) adapter).mImpressListener = new CustomInterstitialEventListener() {
                    @Override
                    public void onInterstitialAdShow() {
                        listener.onInterstitialAdShow(h.getShownAdInfo());
                    }

                    @Override
                    public void onInterstitialAdClicked() {
                        listener.onInterstitialAdClicked(h.getShownAdInfo());
                    }

                    @Override
                    public void onInterstitialAdClose() {
                        listener.onInterstitialAdClose(h.getShownAdInfo());
                    }
                };
            }

            @Override
            public void onLoaded() {
                listener.onInterstitialAdLoaded();
            }

            @Override
            public void onFailed(AdError error) {
                listener.onInterstitialAdLoadFail(error);
            }
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(host == null ? null : host.getAdInfo());
    }

    public boolean isAdReady() {
        return host != null && host.isReady();
    }

    public void show(Activity activity, String scenario) {
        ATBaseAdAdapter adapter = host == null ? null : host.takeForShow(scenario);
        if (adapter != null) {
            ((CustomInterstitialAdapter) adapter).show(activity);
        }
    }
}
