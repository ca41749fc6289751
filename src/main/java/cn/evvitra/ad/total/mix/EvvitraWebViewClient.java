/*
 * A WebViewClient for the in-app web activity. Web-scheme URLs load in the same WebView, any other
 * URL goes to the deep-link opener, and a load error hides the activity's loading view.
 */
package cn.evvitra.ad.total.mix;

import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import cn.evvitra.ad.total.mix.ad.view.webview.EvviTraWebViewActivity;

public final class EvvitraWebViewClient extends WebViewClient {
    public final EvviTraWebViewActivity activity;

    public EvvitraWebViewClient(EvviTraWebViewActivity evviTraWebViewActivity) {
        this.activity = evviTraWebViewActivity;
    }

    @Override
    public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
        super.onReceivedError(webView, errorCode, description, failingUrl);
        View view = this.activity.loadingView;
        if (view != null) {
            // A load error hides the spinner so it does not stay on screen.
            view.setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView webView, String url) {
        // Returns true on every path, so the WebView never navigates on its own. Exceptions from
        // loading or opening are reported, and navigation is still treated as handled.
        try {
            if (url != null) {
                // The prefix checks are case-sensitive, so "HTTP:" or a null URL takes the
                // deep-link route with the application context.
                if (url.startsWith("http:") || url.startsWith("https:") || url.startsWith("ftp:")) {
                    webView.loadUrl(url);
                    return true;
                }
            }
            DeeplinkUtils.openDeeplink(this.activity.getApplicationContext(), url);
            return true;
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
            return true;
        }
    }
}
