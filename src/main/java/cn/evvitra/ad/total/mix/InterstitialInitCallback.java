/*
 * Init listener for an interstitial adapter that holds the adapter proxy, response record and ad
 * manager. Success does nothing, and failure only logs the proxy tag and platform name, so neither
 * outcome moves loading on from here.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.core.bean.AdResponseData;

/**
 * 插屏适配器初始化回调
 */
public final class InterstitialInitCallback implements AdapterInitListener {
    public final AdapterProxy adapterProxy;
    public final AdResponseData responseData;
    public final AdManagerHolder adManager;

    public InterstitialInitCallback(AdapterProxy adapterProxy, AdResponseData responseData, AdManagerHolder adManager) {
        this.adapterProxy = adapterProxy;
        this.responseData = responseData;
        this.adManager = adManager;
    }

    /**
     * 初始化成功
     */
    @Override
    public final void onInitSuccess() {

    }

    /**
     * 初始化失败
     */
    @Override
    public final void onInitFail() {
        try {
            // The log sits in try/catch because reading tag or getPlatformName throws if
            // adapterProxy or responseData is null.
            AdLog.log(adapterProxy.tag + " getInterstitialAdData plat=" + responseData.getPlatformName() + "  init adapter  fail:");
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }
}
