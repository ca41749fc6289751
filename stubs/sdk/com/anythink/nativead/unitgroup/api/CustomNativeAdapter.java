// Stand-in for TopOn's com.anythink.nativead.unitgroup.api.CustomNativeAdapter (not served by any
// registry): base of a custom network's native adapter.
package com.anythink.nativead.unitgroup.api;

import com.anythink.core.api.ATBaseAdAdapter;

public abstract class CustomNativeAdapter extends ATBaseAdAdapter {
}
