// Stand-in for TopOn's com.anythink.interstitial.unitgroup.api.CustomInterstitialAdapter (not
// served by any registry): base of a custom network's interstitial adapter.
package com.anythink.interstitial.unitgroup.api;

import android.app.Activity;

import com.anythink.core.api.ATBaseAdAdapter;

public abstract class CustomInterstitialAdapter extends ATBaseAdAdapter {
    /** Set by TopOn before the load. */
    public CustomInterstitialEventListener mImpressListener;

    public abstract void show(Activity activity);
}
