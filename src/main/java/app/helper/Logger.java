package app.helper;

import android.util.Log;

/**
 * SDK 日志，debug 关闭时只输出 warning 与 error
 */
public class Logger {
    public static final String TAG = "yc_base_oversea";
    public static boolean debug;

    public static void setDebug(boolean enable) {
        debug = enable;
    }

    public static boolean isDebugEnabled() {
        return debug;
    }

    public static void logInfo(String msg) {
        if (debug) {
            Log.i(TAG, msg);
        }
    }

    public static void logWarning(String msg) {
        Log.w(TAG, msg);
    }

    public static void logError(String msg) {
        Log.e(TAG, msg);
    }

    public static void error(String msg) {
        logError(msg);
    }

    public static void logException(Exception e) {
        Log.e(TAG, String.valueOf(e), e);
    }
}
