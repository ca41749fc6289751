package com.dorrezo.space.common.util;

import android.os.Looper;

import com.dorrezo.space.code.MainHandler;

/**
 * Runs work on the main thread through the SDK's main handler.
 */
public class ThreadUtils {
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            MainHandler.handler.post(runnable);
        }
    }

    public static void runOnUiThreadDelayed(Runnable runnable, long delayMillis) {
        MainHandler.handler.postDelayed(runnable, delayMillis);
    }
}
