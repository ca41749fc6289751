package com.dorrezo.space.common.util.log;

import android.util.Log;

/**
 * SDK log. Debug and info lines appear only with debug on; warnings and errors always.
 */
public class DevLog {
    public static final String TAG = "Dorrezo";

    public static void logD(String msg) {
        if (LogSettings.isDevDebugEnabled()) Log.d(TAG, String.valueOf(msg));
    }

    public static void logI(String msg) {
        if (LogSettings.isDevDebugEnabled()) Log.i(TAG, String.valueOf(msg));
    }

    public static void logW(String msg) {
        Log.w(TAG, String.valueOf(msg));
    }

    public static void logW(String msg, Throwable t) {
        Log.w(TAG, String.valueOf(msg), t);
    }

    public static void logE(String msg) {
        Log.e(TAG, String.valueOf(msg));
    }

    public static void logE(String msg, Throwable t) {
        Log.e(TAG, String.valueOf(msg), t);
    }
}
