// Stand-in for Tapjoy's com.tapjoy.TJError (not served by any registry).
package com.tapjoy;

public class TJError {
    public final int code;
    public final String message;

    public TJError(int code, String message) {
        this.code = code;
        this.message = message;
    }
}
