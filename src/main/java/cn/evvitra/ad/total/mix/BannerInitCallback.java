package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.core.bean.AdResponseData;

/**
 * Adapter init result for a bid banner load: success does nothing, failure is only logged.
 */
public final class BannerInitCallback implements AdapterInitListener {
    public final AdapterProxy adSource;
    public final AdResponseData adPlatform;
    public final AdManagerHolder adData;

    public BannerInitCallback(AdapterProxy adSource, AdResponseData adSourceData, AdManagerHolder adData) {
        this.adSource = adSource;
        this.adPlatform = adSourceData;
        this.adData = adData;
    }

    @Override
    public final void onInitFailed() {
        try {
            EvvitraLog.log(adSource.tag + " loadBanner plat=" + adPlatform.getPlatformName() + "  init adapter  fail:");
        } catch (Throwable t) {
            CrashReporter.instance.report(t);
        }
    }
}
