/*
 * Runnable that reports an image load IOException to the loader's callback as an
 * EvvitraAdBaseError with code 10006 and the exception's message.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.base.utils.network.ImageCallback;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

import java.io.IOException;

public final class ImageLoadFailRunnable implements Runnable {

    public final ImageResponseCallback loader;
    public final IOException exception;

    public ImageLoadFailRunnable(ImageResponseCallback loader, IOException exception) {
        this.loader = loader;
        this.exception = exception;
    }
    @Override
    public void run() {
        // The callback is read when the runnable runs, not when it is built, and nothing happens
        // if it is null at that point.
        ImageCallback callback = loader.callback;
        if (callback != null) {
            callback.onFail(new EvvitraAdBaseError(10006, exception.getMessage()));
        }
    }
}
