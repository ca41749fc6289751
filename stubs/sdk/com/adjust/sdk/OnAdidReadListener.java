// Stand-in for Adjust's com.adjust.sdk.OnAdidReadListener (not served by any registry).
package com.adjust.sdk;

public interface OnAdidReadListener {
    void onAdidRead(String adid);
}
