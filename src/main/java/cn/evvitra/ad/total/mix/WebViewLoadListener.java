package cn.evvitra.ad.total.mix;

import android.view.View;

import cn.evvitra.ad.total.mix.ad.view.webview.EvvitraWebView;

public final class WebViewLoadListener implements AdRenderCallback {
    public final SplashAdContent holder;

    public WebViewLoadListener(SplashAdContent holder) {
        this.holder = holder;
    }

    @Override
    public void onRenderSuccess() {
        // The show is reported and onVideoStart fires before the HTML is loaded. Only a
        // EvvitraWebView content view gets loadData.
        AdClickReporter.reportShow(holder.responseBean);
        if (holder.splashHolder.listener != null) {
            holder.splashHolder.listener.onVideoStart();
        }
        CustomSplashView splashView = holder.splashHolder.customView;
        if (splashView != null) {
            SplashAdView splashMainView = splashView.splashMainView;
            if (splashMainView != null) {
                View contentView = splashMainView.contentView;
                if (contentView instanceof EvvitraWebView) {
                    EvvitraWebView webView = (EvvitraWebView) contentView;
                    EvvitraLog.log("EvvitraWebView loadWebData");
                    webView.loadData(webView.htmlData, "text/html", "charset=UTF-8");
                }
            }
        }
    }

    @Override
    public void onRenderFail() {
        // A render failure is only tracked. The splash listener is not told.
        AdTrackUtil.trackEvent(holder.splashHolder.adTracker);
    }
}
