/*
 * Watches the page load progress of an ad web view and signals its listener once the page reaches
 * 30 percent.
 */
package cn.evvitra.ad.total.mix;

import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.evvitra.ad.total.mix.ad.view.webview.EvvitraWebView;

public final class WebLoadProgressClient extends WebChromeClient {


    public final EvvitraWebView webView;

    public WebLoadProgressClient(EvvitraWebView evvitraWebView) {
        this.webView = evvitraWebView;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        EvvitraLog.log("EvvitraWebView onProgressChanged:newProgress= " + newProgress);
        // The enabled flag makes this fire once: progress 10 does nothing, 35 calls onComplete and
        // sets the flag, and 100 is then ignored; the flag is set even when there is no listener.
        if (newProgress >= 30 && !webView.enabled) {
            if (webView.listener != null) {
                webView.listener.onComplete();
            }
            webView.enabled = true;
        }
    }
}
