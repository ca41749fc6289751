// Stand-in for Tapjoy 13.x's com.tapjoy.Tapjoy (not served by any registry). Only the members this
// project calls. Connect succeeds for a non-empty SDK key; callbacks come on the main thread.
package com.tapjoy;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Hashtable;

public class Tapjoy {
    static final Handler MAIN = new Handler(Looper.getMainLooper());
    static Context appContext;
    static Activity activity;
    static boolean connected;
    static String userId;
    private static boolean debug;

    public static void setDebugEnabled(boolean enabled) {
        debug = enabled;
    }

    public static boolean connect(Context context, String sdkKey, Hashtable<String, Object> options, TJConnectListener listener) {
        appContext = context.getApplicationContext();
        if (options != null && options.get("TJC_OPTION_USER_ID") != null) {
            userId = String.valueOf(options.get("TJC_OPTION_USER_ID"));
        }
        final boolean ok = !TextUtils.isEmpty(sdkKey);
        MAIN.post(() -> {
            connected = ok;
            if (listener == null) {
                return;
            }
            if (ok) {
                listener.onConnectSuccess();
            } else {
                listener.onConnectFailure(-1, "empty sdk key");
            }
        });
        return ok;
    }

    public static void setActivity(Activity a) {
        activity = a;
    }

    public static TJPlacement getPlacement(String placementName, TJPlacementListener listener) {
        return new TJPlacement(placementName, listener);
    }

    /** Needs a connection, as the real SDK does. */
    public static void setUserID(String id, TJSetUserIDListener listener) {
        MAIN.post(() -> {
            if (!connected) {
                if (listener != null) {
                    listener.onSetUserIDFailure("not connected");
                }
                return;
            }
            userId = id;
            if (listener != null) {
                listener.onSetUserIDSuccess();
            }
        });
    }
}
