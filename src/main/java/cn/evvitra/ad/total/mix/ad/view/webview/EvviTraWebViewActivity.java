package cn.evvitra.ad.total.mix.ad.view.webview;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import cn.evvitra.ad.total.mix.DownloadStartListener;
import cn.evvitra.ad.total.mix.ErrorReporter;
import cn.evvitra.ad.total.mix.EvvitraLog;
import cn.evvitra.ad.total.mix.EvvitraWebChromeClient;
import cn.evvitra.ad.total.mix.EvvitraWebViewClient;
import cn.evvitra.ad.total.mix.R;
import cn.evvitra.ad.total.mix.WebViewCloseListener;

/**
 * 落地页: opens the ad's landing page inside the app. The page to open is set in the static fields
 * before the activity starts (openType 1 = url).
 */
public class EvviTraWebViewActivity extends Activity {
    public static int openType;
    public static String url;
    public static String pageTitle;

    public ProgressBar progressBar;
    public View loadingView;
    public WebView webView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.evvitra_cn_ad_dp_web);
            progressBar = findViewById(R.id.pb_web_progress);
            loadingView = progressBar;
            webView = findViewById(R.id.wb_webview);
            findViewById(R.id.iv_closed).setOnClickListener(new WebViewCloseListener(this));
            WebSettings settings = webView.getSettings();
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            webView.setWebViewClient(new EvvitraWebViewClient(this));
            webView.setWebChromeClient(new EvvitraWebChromeClient(this));
            webView.setDownloadListener(new DownloadStartListener());
            EvvitraLog.log("EvviTraWebViewActivity openType=" + openType + " url=" + url);
            if (openType == 1 && url != null) {
                webView.loadUrl(url);
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        try {
            if (webView != null) {
                webView.stopLoading();
                webView.destroy();
                webView = null;
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
        super.onDestroy();
    }
}
