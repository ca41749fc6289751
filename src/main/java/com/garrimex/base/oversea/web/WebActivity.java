/*
 * Hosts a JavaScript-enabled WebView that loads the root of a fixed portal address and exposes a
 * bridge object to the page. Links with the portal's scheme and authority stay in the WebView, and
 * any other link goes to another app through ACTION_VIEW. The "page" intent extra is read in
 * onCreate and later returned by the bridge's init call together with device and session data. The
 * back key steps back through the WebView history before finishing the activity, and the WebView
 * is destroyed along with the activity.
 */
package com.garrimex.base.oversea.web;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.JavascriptInterface;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSONObject;
import com.garrimex.base.oversea.R;

import app.helper.DeviceInfo;
import app.helper.EventReporter;
import app.helper.Logger;
import app.helper.PrefsStore;
import app.helper.YcSdkHelper;
import app.model.AttributionInfo;
import network.ServerApi;

import java.util.LinkedHashMap;

public class WebActivity extends AppCompatActivity {
    private Context ctx;
    /**
     * Both the start address and isPortalUrl read host and protocol at call time, so any change to
     * them also changes which links stay inside.
     */
    public static String host = "m.portal.example";
    public static String protocol = "https";
    private String page;
    private WebView webview;
    private ProgressBar progressBar;

    @SuppressLint({"SetJavaScriptEnabled", "AddJavascriptInterface"})
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The application context is kept for the bridge's openStore call.
        ctx = getApplicationContext();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);

        webview = findViewById(R.id.web_webview);
        progressBar = findViewById(R.id.web_progress);

        // If the extra is absent, page is null and init sends "/pages/null", because Java string
        // concatenation writes null as "null".
        page = getIntent().getStringExtra("page");
        webview.getSettings().setJavaScriptEnabled(true);
        // Keeps pages loaded from file URLs from reading other files or other origins.
        webview.getSettings().setAllowFileAccessFromFileURLs(false);
        webview.getSettings().setAllowUniversalAccessFromFileURLs(false);
        // Exposed to the page's JavaScript as "my_webview"
        webview.addJavascriptInterface(new JsBridge(), "my_webview");

        webview.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView webView, WebResourceRequest request) {
                Uri uri = request.getUrl();
                if (isPortalUrl(uri)) {
                    return false;
                }
                try {
                    // When no installed app handles the link, it is only logged and dropped, yet
                    // the method still returns true, so the WebView does not load it.
                    startActivity(new Intent(Intent.ACTION_VIEW, uri));
                } catch (ActivityNotFoundException e) {
                    Logger.logInfo("no activity for " + uri);
                }
                return true;
            }

        });

        webview.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                super.onProgressChanged(view, newProgress);
                progressBar.setProgress(newProgress);
                // The bar hides only at 100 and reappears at any lower progress on the next load.
                if (newProgress == 100) {
                    progressBar.setVisibility(View.GONE);
                } else {
                    progressBar.setVisibility(View.VISIBLE);
                }
            }
        });

        webview.loadUrl(protocol + "://" + host);
    }

    private static boolean isPortalUrl(Uri uri) {
        return uri != null
                && protocol.equalsIgnoreCase(uri.getScheme())
                && host.equalsIgnoreCase(uri.getAuthority());
    }

    @Override
    public void onDestroy() {
        if (webview != null) {
            webview.destroy();
        }
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key is always consumed. Every other key returns false without calling the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (webview.canGoBack()) {
                webview.goBack();
            } else {
                finish();
            }
            return true;
        }
        return false;
    }

    public class JsBridge {
        @JavascriptInterface
        public String getDevice() {
            AttributionInfo device = DeviceInfo.getInfo();
            // A missing device info object is returned as an empty string rather than null.
            return device == null ? "" : device.toString();
        }

        @JavascriptInterface
        public String init() {
            // When device info is null, the result holds only "page".
            AttributionInfo device = DeviceInfo.getInfo();

            JSONObject jsonObject = new JSONObject();
            if (device != null) {
                jsonObject.put("yc_id", device.getYcId());
                jsonObject.put("session", PrefsStore.getString("session"));
                jsonObject.put("source", device.getSource());
                jsonObject.put("plat", device.getPlatform());
                jsonObject.put("language", device.getLanguage());
                jsonObject.put("pkg", device.getPackageName());
                jsonObject.put("device", device.toJsonObject());
            }
            // For example, a page extra of "wallet" gives "/pages/wallet".
            jsonObject.put("page", "/pages/" + page);
            // The session is removed only from this logged copy, so the string returned to the
            // page still contains it. LinkedHashMap keeps the field order in the log line.
            JSONObject logged = new JSONObject(new LinkedHashMap<>(jsonObject));
            logged.remove("session");
            Logger.logInfo("init = " + logged.toJSONString());
            return jsonObject.toJSONString();
        }

        @JavascriptInterface
        public void close() {
            finish();
        }

        @JavascriptInterface
        public void openStore(String pkg) {
            YcSdkHelper.openStoreListing(ctx, pkg);
        }

        @JavascriptInterface
        public void logout() {
            // The callback's arguments are ignored, and the activity finishes whenever logout
            // calls back.
            ServerApi.logout((i, s) -> finish());
        }

        /**
         * Every reported event is sent with the fixed value 0.
         */
        @JavascriptInterface
        public void report(String event, String json) {
            // JavaScript can hand over only strings, so the data arrives as JSON text.
            EventReporter.reportEvent(event, 0, JSONObject.parseObject(json));
        }
    }
}
