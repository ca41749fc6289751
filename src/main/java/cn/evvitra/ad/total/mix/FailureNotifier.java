/*
 * Runnable that, when run, passes the stored throwable's message to an image callback as an
 * EvvitraAdBaseError with code 10005. If the callback is null, run does nothing.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.base.utils.network.ImageCallback;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

public final class FailureNotifier implements Runnable {
    public final ImageCallback callback;
    public final Throwable error;

    public FailureNotifier(ImageCallback imageCallback, Throwable th) {
        this.callback = imageCallback;
        this.error = th;
    }

    @Override
    public final void run() {
        ImageCallback imageCallback = this.callback;
        if (imageCallback != null) {
            imageCallback.onFail(new EvvitraAdBaseError(10005, this.error.getMessage()));
        }
    }
}
