/*
 * Shared handler bound to the main looper, for posting work to the UI thread.
 */
package cn.evvitra.ad.total.mix;

import android.os.Handler;
import android.os.Looper;

public abstract class MainThreadHandler {
    public static final Handler mainHandler = new Handler(Looper.getMainLooper());
}
