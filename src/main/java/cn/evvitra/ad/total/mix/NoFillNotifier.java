/*
 * A Runnable that tells the VAST callback's result listener that the request failed with
 * NO_FILL_BODY.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

/*
 * 通知无填充失败
 */
public final class NoFillNotifier implements Runnable {
    public final AdVastCallback vastCallback;

    public NoFillNotifier(AdVastCallback vastCallback) {
        this.vastCallback = vastCallback;
    }

    @Override
    public final void run() {
        // The listener is read when run, not when built, so a listener set or cleared in between
        // is used as it stands. If it is null, nothing happens.
        AdResultCallback listener = vastCallback.listener;
        if (null != listener) {
            listener.onFail(EvvitraAdBaseError.NO_FILL_BODY);
        }
    }
}
