package cn.evvitra.ad.total.mix.base.adapter;

/**
 * 原生广告事件回调
 */
public interface EvvitraNativeADEventListener {

    /**
     * 广告曝光
     */
    void onExposure();

    /**
     * 广告点击
     */
    void onClick();
}
