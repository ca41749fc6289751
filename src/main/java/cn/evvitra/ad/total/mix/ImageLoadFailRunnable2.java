/*
 * Runnable that tells an ImageResponseCallback's image callback that the load failed with
 * LOAD_BODY_NULL.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.base.utils.network.ImageCallback;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

/**
 * description ：通知图片加载失败
 */
public final class ImageLoadFailRunnable2 implements Runnable {

    public final ImageResponseCallback owner;

    public ImageLoadFailRunnable2(ImageResponseCallback imageResponseCallback) {
        this.owner = imageResponseCallback;
    }

    @Override
    public void run() {
        // The callback is read when run executes, not at construction. If it is null at that
        // moment, the run does nothing.
        ImageCallback callback = this.owner.callback;
        if (callback != null) {
            callback.onFail(EvvitraAdBaseError.LOAD_BODY_NULL);
        }
    }

}
