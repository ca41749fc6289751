/*
 * Reads owner.listener when run, not when built, so it reaches whichever listener is set at that
 * moment and does nothing if it is null. The error passed is always
 * EvvitraAdBaseError.NO_FILL_BODY.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

// Reports a no-fill error to the owner's listener.
public final class NoFillRunnable implements Runnable {
    public final AdVastCallback owner;

    public NoFillRunnable(AdVastCallback adVastCallback) {
        this.owner = adVastCallback;
    }

    @Override
    public void run() {
        AdResultCallback adResultCallback = this.owner.listener;
        if (adResultCallback != null) {
            adResultCallback.onFail(EvvitraAdBaseError.NO_FILL_BODY);
        }
    }
}
