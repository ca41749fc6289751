package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

/**
 * Reports a failure while reading a VAST response as error 10005 with the exception's message.
 */
public final class FailureRunnable implements Runnable {

    public final AdVastCallback callback;
    public final Throwable throwable;

    public FailureRunnable(AdVastCallback callback, Throwable throwable) {
        this.callback = callback;
        this.throwable = throwable;
    }

    @Override
    public void run() {
        AdResultCallback listener = callback.listener;
        if (listener != null) {
            listener.onFail(new EvvitraAdBaseError(10005, throwable.getMessage()));
        }
    }
}
