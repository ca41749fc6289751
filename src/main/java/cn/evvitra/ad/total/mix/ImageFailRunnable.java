/*
 * Runnable that reports the SERVER_URL_IS_EMPTY error to an image callback when run; a null
 * callback makes it do nothing.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.base.utils.network.ImageCallback;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

public final class ImageFailRunnable implements Runnable {
    public final ImageCallback callback;

    public ImageFailRunnable(ImageCallback callback) {
        this.callback = callback;
    }

    @Override
    public final void run() {
        if (callback != null) {
            callback.onFail(EvvitraAdBaseError.SERVER_URL_IS_EMPTY);
        }
    }
}
