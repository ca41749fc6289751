package cn.evvitra.ad.total.mix;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * LRU cache of bitmaps sized in KB.
 */
public final class BitmapLruCache extends LruCache<String, Bitmap> {

    public BitmapLruCache(int sizeKb) {
        super(sizeKb);
    }

    @Override
    protected int sizeOf(String key, Bitmap value) {
        return value.getByteCount() / 1024;
    }
}
