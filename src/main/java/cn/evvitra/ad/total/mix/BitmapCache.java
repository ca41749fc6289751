/*
 * Wraps a BitmapLruCache sized at one eighth of the VM's maximum heap, counted in kilobytes, and
 * adds bitmaps keyed by URL.
 */
package cn.evvitra.ad.total.mix;

import android.graphics.Bitmap;

/*
 * 图片缓存类
 */
public final class BitmapCache {
    public static BitmapCache instance;

    /**
     * 图片缓存data
     */
    public BitmapLruCache cache;// LRU算法的缓存

    public BitmapCache() {
        try {
            // 计算可使用的最大内存
            final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
            // 取八分之一的可用内存作为缓存
            int cacheSize = maxMemory / 8;
            // Example: a 256 MB max heap gives 262144 KB, so cacheSize is 32768.
            cache = new BitmapLruCache(cacheSize);
        } catch (Throwable e) {
            ErrorReporter.getInstance().report(e);
        }


    }

    /*
     * 新增bitmap到缓存对象中
     * @param url      地址
     * @param bitmap   图片
     */
    public final void put(String url, Bitmap bitmap) {
        try {
            // If construction failed, cache is null and put drops the bitmap without error.
            if (cache != null) {
                cache.put(url, bitmap);
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }


}
