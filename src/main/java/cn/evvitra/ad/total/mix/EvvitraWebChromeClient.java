/*
 * Mirrors the WebView's page-load progress in the hosting activity's progress bar, and hides the
 * bar once loading reaches 100.
 */
package cn.evvitra.ad.total.mix;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import cn.evvitra.ad.total.mix.ad.view.webview.EvviTraWebViewActivity;

public final class EvvitraWebChromeClient extends WebChromeClient {

    public final EvviTraWebViewActivity activity;

    public EvvitraWebChromeClient(EvviTraWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int progress) {
        // The base implementation runs first, and a missing progress bar makes the rest a no-op.
        super.onProgressChanged(view, progress);
        try {
            EvvitraLog.log("onProgressChanged=: " + progress);
            if (activity.progressBar != null) {
                // At 100 the bar is hidden. Any lower value shows the bar again if it was hidden,
                // so a later page load after a completed one shows progress again.
                if (progress == 100) {
                    activity.progressBar.setVisibility(View.GONE);
                } else {
                    if (activity.progressBar.getVisibility() == View.GONE) {
                        activity.progressBar.setVisibility(View.VISIBLE);
                    }
                    activity.progressBar.setProgress(progress);
                }
            }
        } catch (Throwable t) {
            CrashReporter.reporter.report(t);
        }
    }

    /**
     * Titles are not used, so this only delegates to the base class.
     */
    @Override
    public void onReceivedTitle(WebView view, String title) {
        super.onReceivedTitle(view, title);
    }
}
