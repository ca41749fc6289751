/*
 * Forwards native ad load results to the NativeAdLoader's nativeListener, read at each call so a
 * listener set after construction still receives them; with no listener the results are dropped.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.base.adapter.EvvitraNativeAdvert;
import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;
import cn.evvitra.ad.total.mix.core.natives.EvvitraNativeADListener;

/**
 * 原生广告回调代理类
 */
public final class NativeAdListenerProxy implements EvvitraNativeADListener {
    public final NativeAdLoader manager;

    public NativeAdListenerProxy(NativeAdLoader manager) {
        this.manager = manager;
    }

    @Override
    public void onAdLoadSuccess(EvvitraNativeAdvert evvitraAdvert) {
        try {
            // The log reads the advert's price first, so a null advert or ad data throws, is
            // reported, and is not forwarded.
            EvvitraLog.log("EvvitraNativeManager onAdBiddingSuccess price=" + evvitraAdvert.getEvvitraNativeAdData().getPrice() + " isFinished=");
            if (null != manager.nativeListener) {
                manager.nativeListener.onAdLoadSuccess(evvitraAdvert);
            }
        } catch (Throwable e) {
            CrashReporter.instance.report(e);
        }
    }

    @Override
    public void onAdLoadFailure(EvvitraAdError error) {
        EvvitraLog.log("EvvitraNativeManager onAdFailure  isFinished=");
        if (null != manager.nativeListener) {
            manager.nativeListener.onAdLoadFailure(error);
        }
    }
}
