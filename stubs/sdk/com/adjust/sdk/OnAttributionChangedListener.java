// Stand-in for Adjust's com.adjust.sdk.OnAttributionChangedListener (not served by any registry).
package com.adjust.sdk;

public interface OnAttributionChangedListener {
    void onAttributionChanged(AdjustAttribution attribution);
}
