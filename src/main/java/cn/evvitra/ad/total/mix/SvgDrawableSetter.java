/*
 * Runnable that puts a decoded SVG drawable into the loader's ImageView and reports the drawable's
 * picture size to the loader's callback.
 */
package cn.evvitra.ad.total.mix;

import android.graphics.drawable.PictureDrawable;
import android.widget.ImageView;

import cn.evvitra.ad.total.mix.base.data.data.EvvitraImageSuccessData;

/**
 * SVG图片设置任务
 */
public final class SvgDrawableSetter implements Runnable {
    public final ImageResponseCallback loader;
    public final PictureDrawable drawable;

    public SvgDrawableSetter(ImageResponseCallback loader, PictureDrawable drawable) {
        this.loader = loader;
        this.drawable = drawable;
    }

    @Override
    public final void run() {
        // With no callback or drawable nothing happens; a missing view still yields a success
        // report carrying the picture's width and height.
        if (loader.callback != null && drawable != null) {
            ImageView view = loader.view;
            if (view != null) {
                view.setImageDrawable(drawable);
            }
            // 通知成功回调
            loader.callback.onSuccess(new EvvitraImageSuccessData(
                    drawable.getPicture().getWidth(),
                    drawable.getPicture().getHeight()
            ));
        }
    }
}
