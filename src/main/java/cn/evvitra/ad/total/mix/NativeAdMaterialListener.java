package cn.evvitra.ad.total.mix;

/**
 * 原生广告素材事件的标记接口
 */
public interface NativeAdMaterialListener {
}
