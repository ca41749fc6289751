/*
 * Delivers a downloaded bitmap: it shows the bitmap in the request's view, caches it by URL unless
 * the request was cancelled, and reports the bitmap's size to the request's callback. Missing
 * callbacks or bitmaps are only logged.
 */
package cn.evvitra.ad.total.mix;

import android.graphics.Bitmap;

import cn.evvitra.ad.total.mix.base.data.data.EvvitraImageSuccessData;

public final class BitmapSetTask implements Runnable {
    public final ImageResponseCallback request;
    public final Bitmap bitmap;

    public BitmapSetTask(ImageResponseCallback request, Bitmap bitmap) {
        this.request = request;
        this.bitmap = bitmap;
    }

    @Override
    public final void run() {
        try {
            String msg;
            // Without a callback or a bitmap, nothing is shown or cached and only a log line is
            // written.
            if (this.request.callback == null || this.bitmap == null) {
                msg = "HttpRequestUtil 成功返回 bitmap  失败  " + this.request.url;
            } else {
                // The view is updated even for a cancelled request; cancelling skips only the
                // cache write.
                if (this.request.view != null) {
                    this.request.view.setImageBitmap(this.bitmap);
                }
                if (!this.request.cancelled) {
                    // The shared BitmapCache is created on first use.
                    if (BitmapCache.instance == null) {
                        BitmapCache.instance = new BitmapCache();
                    }
                    BitmapCache.instance.put(this.request.url, this.bitmap);
                }
                // The callback gets only the pixel size, for example 320 and 50 for a 320×50
                // bitmap, not the bitmap itself.
                this.request.callback.onSuccess(new EvvitraImageSuccessData(this.bitmap.getWidth(), this.bitmap.getHeight()));
                msg = "HttpRequestUtil 成功返回 bitmap ";
            }
            EvvitraLog.log(msg);
        } catch (Throwable e) {
            CrashReporter.handler.report(e);
        }
    }
}
