// Stand-in for TopOn's com.anythink.banner.unitgroup.api.CustomBannerAdapter (not served by any
// registry): base of a custom network's banner adapter.
package com.anythink.banner.unitgroup.api;

import android.view.View;

import com.anythink.core.api.ATBaseAdAdapter;

public abstract class CustomBannerAdapter extends ATBaseAdAdapter {
    /** Set by TopOn before the load. */
    public CustomBannerEventListener mImpressionEventListener;

    public abstract View getBannerView();
}
