// Stand-in for TopOn's com.anythink.rewardvideo.api.ATRewardVideoAd (not served by any registry).
// Loads through the custom network set for "reward" (see CustomNetworkHost) and shows through its
// adapter.
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;

import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.ATBaseAdAdapter;
import com.anythink.core.api.AdError;
import com.anythink.core.api.CustomNetworkHost;
import com.anythink.core.api.ErrorCode;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardVideoAdapter;
import com.anythink.rewardvideo.unitgroup.api.CustomRewardedVideoEventListener;

public class ATRewardVideoAd {
    private final Context context;
    private final String placementId;
    private ATRewardVideoListener listener;
    private CustomNetworkHost host;

    public ATRewardVideoAd(Context context, String placementId) {
        this.context = context;
        this.placementId = placementId;
    }

    public void setAdListener(ATRewardVideoListener listener) {
        this.listener = listener;
    }

    public void load(Context loadContext) {
        final CustomNetworkHost h = new CustomNetworkHost(loadContext != null ? loadContext : context, placementId, "reward");
        host = h;
        h.load(new CustomNetworkHost.Callback() {
            @Override
            public void prepare(ATBaseAdAdapter adapter) {
                ((CustomRewardVideoAdapter) adapter).mImpressionListener = new CustomRewardedVideoEventListener() {
                    @Override
                    public void onRewardedVideoAdPlayStart() {
                        listener.onRewardedVideoAdPlayStart(h.getShownAdInfo());
                    }

                    @Override
                    public void onRewardedVideoAdPlayEnd() {
                        listener.onRewardedVideoAdPlayEnd(h.getShownAdInfo());
                    }

                    @Override
                    public void onRewardedVideoAdPlayFailed(String errorCode, String errorMsg) {
                        listener.onRewardedVideoAdPlayFailed(ErrorCode.getErrorCode(ErrorCode.adShowError, errorCode, errorMsg), h.getShownAdInfo());
                    }

                    @Override
                    public void onRewardedVideoAdClosed() {
                        listener.onRewardedVideoAdClosed(h.getShownAdInfo());
                    }

                    @Override
                    public void onRewardedVideoAdPlayClicked() {
                        listener.onRewardedVideoAdPlayClicked(h.getShownAdInfo());
                    }

                    @Override
                    public void onReward() {
                        listener.onReward(h.getShownAdInfo());
                    }
                };
            }

            @Override
            public void onLoaded() {
                listener.onRewardedVideoAdLoaded();
            }

            @Override
            public void onFailed(AdError error) {
                listener.onRewardedVideoAdFailed(error);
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
            ((CustomRewardVideoAdapter) adapter).show(activity);
        }
    }
}
