// Stand-in for Tapjoy's com.tapjoy.TJSetUserIDListener (not served by any registry).
package com.tapjoy;

public interface TJSetUserIDListener {
    void onSetUserIDSuccess();

    void onSetUserIDFailure(String message);
}
