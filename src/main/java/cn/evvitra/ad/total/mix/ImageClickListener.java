package cn.evvitra.ad.total.mix;

import android.view.View;

/**
 * 原生广告图片点击
 */
public final class ImageClickListener implements View.OnClickListener {
    public final NativeMediaView mediaView;
    public final ClickTracker clickTracker;

    public ImageClickListener(NativeMediaView mediaView, ClickTracker clickTracker) {
        this.mediaView = mediaView;
        this.clickTracker = clickTracker;
    }

    /**
     * Nothing happens until registerNativeView has set the exposure listener.
     */
    @Override
    public final void onClick(View v) {
        ExposureListener2 exposureListener = mediaView.exposureListener;
        if (exposureListener != null) {
            exposureListener.onAdClick(new ClickType("click", clickTracker.getClickData(), "main", "admain"));
        }
    }
}
