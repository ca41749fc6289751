// Stand-in for TopOn's com.anythink.core.api.ATInitMediation (not served by any registry): a
// custom network's init manager.
package com.anythink.core.api;

import android.content.Context;

import java.util.Map;

public abstract class ATInitMediation {
    public abstract void initSDK(Context context, Map<String, Object> serverExtras, MediationInitCallback callback);

    public abstract String getNetworkName();

    public abstract String getNetworkVersion();

    public boolean setUserDataConsent(Context context, boolean consent, boolean isEUTraffic) {
        return false;
    }
}
