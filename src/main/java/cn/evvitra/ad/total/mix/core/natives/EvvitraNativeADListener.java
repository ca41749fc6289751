package cn.evvitra.ad.total.mix.core.natives;

import cn.evvitra.ad.total.mix.base.adapter.EvvitraNativeAdvert;
import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;

/**
 * 原生广告加载回调
 */
public interface EvvitraNativeADListener {

    /**
     * 广告加载成功
     *
     * @param evvitraNativeAdvert 原生广告
     */
    void onAdLoadSuccess(EvvitraNativeAdvert evvitraNativeAdvert);

    /**
     * 广告加载失败
     */
    void onAdLoadFailure(EvvitraAdError evvitraAdError);
}
