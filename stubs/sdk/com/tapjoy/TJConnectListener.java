// Stand-in for Tapjoy 13.x's com.tapjoy.TJConnectListener (not served by any registry).
package com.tapjoy;

public interface TJConnectListener {
    void onConnectSuccess();

    void onConnectFailure(int code, String message);
}
