// Stand-in for TopOn's com.anythink.core.api.ATAreaCallback (not served by any registry).
package com.anythink.core.api;

public interface ATAreaCallback {
    void onResultCallback(String area);

    void onErrorCallback(String message);
}
