/*
 * Click handler for the button of a splash ad. If a splash video listener is set and its splash ad
 * has a response bean, it reports the click and passes the click together with the response's
 * getDeeplink and getLdp values to SplashAdManager.handleAdClick.
 */
package cn.evvitra.ad.total.mix;

import android.view.View;

import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;

public final class SplashButtonClickListener implements View.OnClickListener {

    public final SplashVideoListener splashListener;
    public final ClickTracker adData;

    public SplashButtonClickListener(SplashVideoListener splashListener, ClickTracker adData) {
        this.splashListener = splashListener;
        this.adData = adData;
    }

    @Override
    public final void onClick(View v) {
        //按钮点击
        if (null != splashListener) {
            // The ClickType is built before the response check, so adData must be non-null
            // whenever splashListener is set.
            ClickType clickType = new ClickType("click",
                    adData.getClickInfo(),
                    "main",
                    "button");
            EvvitraLog.i("EvvitraCustomSplashManager onAdButtonClick=");
            EvvitraResponseLocalBean responseBean = splashListener.splashAd.responseBean;
            if (null != responseBean) {
                AdClickReporter.reportClick(responseBean);
                SplashLoadListener splashAd = splashListener.splashAd;
                SplashAdManager.handleAdClick(splashAd.splashHolder, clickType, splashAd.responseBean.getDeeplink(), splashListener.splashAd.responseBean.getLdp());
            }
        }
    }
}
