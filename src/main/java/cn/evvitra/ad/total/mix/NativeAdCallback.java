/*
 * Listener for a native ad's lifecycle: load success with the advert, failure with code and
 * message, exposure, click, close and winning price.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.base.adapter.EvvitraNativeADEventListener;
import cn.evvitra.ad.total.mix.base.adapter.EvvitraNativeAdvert;

public interface NativeAdCallback extends EvvitraNativeADEventListener {
    void onAdClicked();

    void onAdClosed();

    void onAdExposed();

    void onAdFailed(int i, String str);

    void onAdLoadSuccess(EvvitraNativeAdvert evvitraNativeAdvert);

    void onPriceWin(double d);
}
