/*
 * Render callback for a splash ad. On success it reports the show, notifies the splash listener,
 * and loads the stored HTML into the splash's current view when that view is an EvvitraWebView. On
 * failure it only records a tracking event with the splash's ad config.
 */
package cn.evvitra.ad.total.mix;

import android.view.View;

import cn.evvitra.ad.total.mix.ad.view.webview.EvvitraWebView;

public final class WebViewLoadListener implements AdRenderCallback {
    public final SplashLoadListener holder;

    public WebViewLoadListener(SplashLoadListener holder) {
        this.holder = holder;
    }

    @Override
    public void onRenderSuccess() {
        // The show is reported and onVideoStart fires before the HTML is loaded. Only a
        // EvvitraWebView content view gets loadData.
        AdClickReporter.reportShow(holder.responseBean);
        if (holder.splashHolder.adListener != null) {
            holder.splashHolder.adListener.onVideoStart();
        }
        // Any link from the splash holder to the content view may be null, and a null link just
        // skips the HTML load.
        CustomSplashView splashView = holder.splashHolder.splashContainer;
        if (splashView != null) {
            SplashAdView splashMainView = splashView.splashMainView;
            if (splashMainView != null) {
                View contentView = splashMainView.currentView;
                if (contentView instanceof EvvitraWebView) {
                    EvvitraWebView webView = (EvvitraWebView) contentView;
                    EvvitraLog.log("EvvitraWebView loadWebData");
                    // The HTML comes from the web view's own webData field and is loaded as
                    // text/html.
                    webView.loadData(webView.webData, "text/html", "charset=UTF-8");
                }
            }
        }
    }

    @Override
    public void onRenderFail() {
        AdTrackUtil.trackEvent(holder.splashHolder.adConfig);
    }
}
