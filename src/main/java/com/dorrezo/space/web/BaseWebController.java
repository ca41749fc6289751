package com.dorrezo.space.web;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebViewClient;


/**
 * Holds one web view and its page state. mStatus: 0 not shown, 1 resumed, 3 closed or failed.
 */
public class BaseWebController {
    public int mStatus = 0;
    public boolean isJsLoaded;
    public BaseWebView mWebView;
    public String mUrl;
    public Object eventCallback;
    public boolean closeVisible = true;
    public volatile boolean loading;

    public BaseWebController(Context context) {
        mWebView = new BaseWebView(context);
    }

    public BaseWebView getWebView() {
        return mWebView;
    }

    public boolean available() {
        return mWebView != null;
    }

    public void loadUrl(String url) {
        mUrl = url;
        if (available()) {
            loading = true;
            mWebView.loadUrl(url);
        }
    }

    public void addJavascriptInterface(Object bridge) {
        mWebView.addJavascriptInterface(bridge, GJsBridge.NAME);
    }

    public void setWebViewClient(WebViewClient client) {
        mWebView.setWebViewClient(client);
    }

    public void setWebChromeClient(WebChromeClient client) {
        mWebView.setWebChromeClient(client);
    }

    public void onResume(Activity activity) {
        mStatus = 1;
    }

    public void dataLoaded() {
        loading = false;
    }

    public void finishLoading() {
        loading = false;
    }

    public void setCloseVisible(boolean visible) {
        closeVisible = visible;
    }

    public void setJsLoaded(boolean jsLoaded) {
        isJsLoaded = jsLoaded;
    }

    public void close() {
        if (available()) {
            mWebView.stopLoading();
        }
    }

    public void destroy() {
        BaseWebView webView = mWebView;
        mWebView = null;
        if (webView != null) {
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            webView.destroy();
        }
    }
}
