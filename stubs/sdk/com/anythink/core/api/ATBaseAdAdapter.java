// Stand-in for TopOn's com.anythink.core.api.ATBaseAdAdapter (not served by any registry): the base
// of a custom network's adapter. TopOn (here CustomNetworkHost) sets the listener fields before it
// calls loadCustomNetworkAd or startBiddingRequest.
package com.anythink.core.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public abstract class ATBaseAdAdapter extends BaseAd {
    protected ATCustomLoadListener mLoadListener;
    /** Set only for a bidding request. */
    protected ATBiddingListener mBiddingListener;
    protected String mUserId;

    public abstract void loadCustomNetworkAd(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras);

    public abstract void destory();

    public abstract String getNetworkName();

    public abstract String getNetworkPlacementId();

    public abstract String getNetworkSDKVersion();

    public abstract boolean isAdReady();

    public Map<String, Object> getNetworkInfoMap() {
        return new HashMap<>();
    }

    public boolean setUserDataConsent(Context context, boolean consent, boolean isEUTraffic) {
        return false;
    }

    /** A network that cannot bid answers false. */
    public boolean startBiddingRequest(Context context, Map<String, Object> serverExtras, Map<String, Object> localExtras, ATBiddingListener biddingListener) {
        return false;
    }
}
