// Stand-in for TopOn's com.anythink.splashad.api.ATSplashAd (not served by any registry). Loads
// through the custom network set for "splash" (see CustomNetworkHost) and shows through its
// adapter into the given container. A failed show ends the splash like a dismiss.
package com.anythink.splashad.api;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.AdError;
import com.anythink.core.api.CustomNetworkHost;
import com.anythink.splashad.unitgroup.api.CustomSplashAdapter;
import com.anythink.splashad.unitgroup.api.CustomSplashEventListener;

public class ATSplashAd {
    private final CustomNetworkHost host;
    private final ATSplashAdListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.host = new CustomNetworkHost(context, placementId, "splash");
        this.listener = listener;
    }

    public void loadAd() {
        host.load(new CustomNetworkHost.Callback() {
            @Override
            public void prepare(ATBaseAdAdapter adapter) {
                ((CustomSplashAdapter) adapter).mImpressionListener = new CustomSplashEventListener() {
                    @Override
                    public void onSplashAdShow() {
                        listener.onAdShow(host.getShownAdInfo());
                    }

                    @Override
                    public void onSplashAdClicked() {
                        listener.onAdClick(host.getShownAdInfo());
                    }

                    @Override
                    public void onSplashAdDismiss() {
                        listener.onAdDismiss(host.getShownAdInfo(), new ATSplashAdExtraInfo());
                    }

                    @Override
                    public void onSplashAdShowFail(AdError error) {
                        listener.onAdDismiss(host.getShownAdInfo(), new ATSplashAdExtraInfo());
                    }
                };
            }

            @Override
            public void onLoaded() {
                listener.onAdLoaded(false);
            }

            @Override
            public void onFailed(AdError error) {
                listener.onNoAdError(error);
            }
        });
    }

    public ATAdStatusInfo checkAdStatus() {
        return new ATAdStatusInfo(host.getAdInfo());
    }

    public boolean isAdReady() {
        return host.isReady();
    }

    public void show(Activity activity, ViewGroup container, String scenario) {
        ATBaseAdAdapter adapter = host.takeForShow(scenario);
        if (adapter != null) {
            ((CustomSplashAdapter) adapter).show(activity, container);
        }
    }
}
