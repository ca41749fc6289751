package cn.evvitra.ad.total.mix;

import android.view.View;

import cn.evvitra.ad.total.mix.core.bean.AdResponseData;
import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;

/**
 * 原生广告的加载结果: hands the winning source's native ad to the user's listener.
 */
public final class NativeLoadCallback extends AdEventListener {
    public final AdSourceManager manager;
    public final NativeAdListenerProxy listener;

    public NativeLoadCallback(AdSourceManager manager, NativeAdListenerProxy listener) {
        this.manager = manager;
        this.listener = listener;
    }

    @Override
    public void onAdLoaded(View view, double price) {
        try {
            AdResponseData adData = manager.finalAdSource == null ? null : manager.finalAdSource.endAdData;
            EvvitraLog.log("EvvitraNativeManager onAdLoaded price=" + price);
            if (listener != null && adData != null) {
                listener.onAdLoadSuccess(adData.nativeAdvert);
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    @Override
    public void onAdLoadFailure(EvvitraAdError error) {
        try {
            if (listener != null) {
                listener.onAdLoadFailure(error);
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }
}
