/*
 * Shared Handler bound to the main looper, for posting work to the UI thread.
 */
package com.dorrezo.space.code;

import android.os.Handler;
import android.os.Looper;

public class MainHandler {
    public static final Handler handler = new Handler(Looper.getMainLooper());
}
