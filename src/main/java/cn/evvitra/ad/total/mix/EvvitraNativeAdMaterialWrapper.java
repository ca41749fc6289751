package cn.evvitra.ad.total.mix;

/**
 * 原生广告素材事件, 持有产生该广告的管理类
 */
public final class EvvitraNativeAdMaterialWrapper implements NativeAdMaterialListener {
    public final CustomNativeAdManager adInfo;

    public EvvitraNativeAdMaterialWrapper(CustomNativeAdManager adInfo) {
        this.adInfo = adInfo;
    }
}
