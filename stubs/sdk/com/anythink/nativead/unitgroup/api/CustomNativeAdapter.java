// Stand-in for TopOn's com.anythink.nativead.unitgroup.api.CustomNativeAdapter (not served by any
// registry): base of a custom network's native adapter.
package com.anythink.nativead.unitgroup.api;

import com.anythink.core.api.ATBaseAdAdapter;

public abstract class CustomNativeAdapter extends ATBaseAdAdapter {
    /** The native ad handed over in onAdCacheLoaded is what shows; the adapter holds nothing else. */
    @Override
    public boolean isAdReady() {
        return true;
    }
}
