package cn.evvitra.ad.total.mix;

import android.content.Context;

import cn.evvitra.ad.total.mix.core.bean.EvvitraServiceConfig;
import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;
import cn.evvitra.ad.total.mix.core.config.EvvitraSlotConfig;
import cn.evvitra.ad.total.mix.core.interstitial.EvvitraInterstitialListener;

/**
 * @description 插屏广告管理: finds the interstitial placement (adType 3) and loads its sources.
 */
public final class InterstitialManager extends AdManagerBase {

    public EvvitraInterstitialListener evvitraInterstitialListener;

    public InterstitialManager(Context context, EvvitraSlotConfig config) {
        super(context);
        this.callback = SlotConfigConverter.convert(config, 3);
    }

    @Override
    public void onAdError(EvvitraAdError evvitraAdError) {
        if (evvitraInterstitialListener != null) {
            evvitraInterstitialListener.onInterstitialAdFailedToLoad(evvitraAdError);
        }
    }

    @Override
    public void loadPlacement(EvvitraServiceConfig.DataBean.AdBean.PlacementBean placement) {
        try {
            adImpl = new AdSourceManager(context, callback, placement);
            adImpl.loadInterstitial(new InterstitialListenerAdapter(this));
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    public void destroy() {
        releaseAd();
    }
}
