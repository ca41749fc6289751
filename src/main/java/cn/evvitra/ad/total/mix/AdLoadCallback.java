package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;

/**
 * Load result callback: success carries a price, failure carries a EvvitraAdError.
 */
public interface AdLoadCallback {

    void onAdLoaded(double price);

    void onAdLoadFailure(EvvitraAdError evvitraAdError);
}
