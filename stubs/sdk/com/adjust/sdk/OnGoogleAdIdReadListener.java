// Stand-in for Adjust's com.adjust.sdk.OnGoogleAdIdReadListener (not served by any registry).
package com.adjust.sdk;

public interface OnGoogleAdIdReadListener {
    void onGoogleAdIdRead(String googleAdId);
}
