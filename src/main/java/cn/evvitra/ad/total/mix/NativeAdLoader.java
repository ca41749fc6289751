/*
 * Loader for native ads. loadPlacement builds an AdSourceManager for the chosen placement and
 * starts a native load through a NativeAdListenerProxy that wraps this loader. Errors reach the
 * native listener through onAdError. releaseAd first runs the base release and then releases the
 * current adImpl.
 */
package cn.evvitra.ad.total.mix;

import android.content.Context;

import cn.evvitra.ad.total.mix.core.bean.EvvitraServiceConfig;
import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;
import cn.evvitra.ad.total.mix.core.natives.EvvitraNativeADListener;

public final class NativeAdLoader extends AdManagerBase {

    public EvvitraNativeADListener nativeListener;


    @Override
    public void releaseAd() {
        super.releaseAd();
        try {
            if (adImpl != null) {
                // Runs after the base release, and only when a placement has been loaded.
                adImpl.release();
            }

        } catch (Throwable throwable) {
            ErrorReporter.instance.report(throwable);
        }

    }

    @Override
    public void onAdError(EvvitraAdError error) {
        // When no native listener is set, the error is dropped.
        if (nativeListener != null) nativeListener.onAdLoadFailure(error);

    }

    @Override
    public void loadPlacement(EvvitraServiceConfig.DataBean.AdBean.PlacementBean placement) {
        try {
            // 初始化具体广告实现类
            adImpl = new AdSourceManager(context, callback, placement);
            adImpl.loadNative(new NativeAdListenerProxy(this));
        } catch (Throwable throwable) {

            ErrorReporter.instance.report(throwable);
        }
    }

    public NativeAdLoader(final Context context) {
        super(context);
    }


}
