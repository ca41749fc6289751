/*
 * Routes WebView page events for an ad view. Page start, SSL errors and page finish are logged,
 * while each link navigation is handed to the owning EvvitraWebView's listener instead of being
 * loaded in place. The listener's onFail receives the target URL, or an empty string when the
 * request has none. Exceptions in the finish and navigation handlers go to ErrorReporter and do
 * not reach WebView.
 */
package cn.evvitra.ad.total.mix;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.evvitra.ad.total.mix.ad.view.webview.EvvitraWebView;

/**
 * 广告WebViewClient
 */
public final class AdWebViewClient extends WebViewClient {
    /**
     * The EvvitraWebView whose listener receives every intercepted navigation.
     */
    public final EvvitraWebView webView;

    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        EvvitraLog.log("EvvitraWebView onPageStarted:String url= " + url);
    }

    @Override
    public final void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        // The base WebViewClient cancels the load on an SSL error, so a page with a certificate
        // problem is not shown; this override only adds the log line.
        super.onReceivedSslError(view, handler, error);
        EvvitraLog.log("EvvitraWebView onReceivedSslError= " + error);
    }

    @Override
    public final void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        try {
            // The content height is only logged here; a throw from reading it is reported, not
            // propagated.
            int contentHeight = view.getContentHeight();
            EvvitraLog.log("EvvitraWebView onPageFinished: " + contentHeight);
        } catch (Throwable throwable) {
            ErrorReporter.instance.report(throwable);
        }
    }

    public AdWebViewClient(EvvitraWebView webView) {
        this.webView = webView;
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        try {
            if (request.getUrl() != null) {
                String url = request.getUrl().toString();
                EvvitraLog.log("EvvitraWebView shouldOverrideUrlLoading:WebView view, WebResourceRequest request= " + request.getUrl());
                if (webView.listener != null)
                    webView.listener.onFail(url);
                // Returning true stops the WebView from loading the URL itself; what happens next
                // is up to the listener.
                return true;
            } else {
                if (webView.listener != null)
                    webView.listener.onFail("");
                // Without a URL the listener still gets an empty string, and the default
                // WebViewClient decision applies.
                return super.shouldOverrideUrlLoading(view, request);
            }
        } catch (Throwable throwable) {
            ErrorReporter.instance.report(throwable);
        }
        // Reached only after an exception, so navigation is blocked in that case as well.
        return true;
    }
}
