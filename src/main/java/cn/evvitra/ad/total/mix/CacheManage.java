package cn.evvitra.ad.total.mix;

/**
 * 缓存的网络状态 (OpenRTB connectiontype, 0 = unknown)
 */
public abstract class CacheManage {
    public static int connectionType = 0;
}
