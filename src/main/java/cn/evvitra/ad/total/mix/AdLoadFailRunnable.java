/*
 * Runnable that wraps the stored throwable's message in an EvvitraAdBaseError with code 10005 and
 * passes it to the listener's onFail, but only when a listener was given.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

public final class AdLoadFailRunnable implements Runnable {
    public final AdDataCallback listener;
    public final Throwable error;

    public AdLoadFailRunnable(AdDataCallback listener, Throwable error) {
        this.listener = listener;
        this.error = error;
    }

    @Override
    public void run() {
        if (listener != null) {
            listener.onFail(
                new EvvitraAdBaseError(10005, error.getMessage()));
        }
    }
}
