// Stand-in for TopOn's com.anythink.core.api.MediationInitCallback (not served by any registry).
package com.anythink.core.api;

public interface MediationInitCallback {
    void onSuccess();

    void onFail(String message);
}
