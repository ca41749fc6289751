/*
 * Bridges a placement's WebView to the PlacementWebController and native handlers. onReceivedError
 * compares the failing request with the controller's page URL. Only on a match does it set status
 * 3, show the close control, notify the owner and finish loading. shouldOverrideUrlLoading tries
 * these handlers in order: the custom browser schemes, Play links, non-web schemes and then .apk
 * paths. It returns true as soon as one handles the URL, and otherwise defers to the default
 * WebViewClient behaviour.
 */
package com.dorrezo.space.code;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorrezo.space.common.util.IntentManager;
import com.dorrezo.space.common.util.log.DevLog;

import java.net.URI;

public class DorrezoWebViewClient extends WebViewClient {
    public final PlacementWebController controller;

    public DorrezoWebViewClient(PlacementWebController placementWebController) {
        this.controller = placementWebController;
    }

    @Override
    public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
        // From API 23 the error code and description are read directly; older levels fall back to
        // error.toString().
        String errorDesc = Build.VERSION.SDK_INT >= 23
                ? TextBuilder.of("code: ").append(error.getErrorCode()).append(", desc: ")
                .append(error.getDescription()).toString() : error.toString();
        DevLog.logW(TextBuilder.of("GWebController onReceivedError failUrl: ").append(request.getUrl())
                .append(", error: ").append(errorDesc).toString());
        // Errors are only acted on while the controller still holds its WebView; otherwise they
        // are just logged.
        if (controller.mWebView != null) {
            String failUrl = request.getUrl().toString();
            String mUrl = controller.mUrl;
            boolean sameUrl;
            // only errors of the page itself (same scheme, authority and path) count as a load failure
            try {
                URI pageUri = new URI(mUrl);
                URI failUri = new URI(failUrl);
                sameUrl = TextUtils.equals(pageUri.getScheme(), failUri.getScheme())
                        && TextUtils.equals(pageUri.getAuthority(), failUri.getAuthority())
                        && TextUtils.equals(pageUri.getPath(), failUri.getPath());
            } catch (Exception ignored) {
                sameUrl = false;
            }
            if (sameUrl) {
                controller.mStatus = 3;
                controller.setCloseVisible(true);
                ErrorReporter reporter = controller.owner;
                if (reporter != null) {
                    ((PlacementLoadListener) reporter).onLoadFailed(error.toString());
                }
                controller.finishLoading();
            }
        }
        super.onReceivedError(view, request, error);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        String pid = controller.placementId;
        Uri url = request.getUrl();
        // Native routing needs a placement id, a URL and a scheme; the scheme is lower-cased so
        // the checks below match regardless of case.
        boolean override = (pid != null) && (url != null) && (url.getScheme() != null);

        String scheme = null;
        if (override) {
            scheme = url.getScheme().toLowerCase();
        }

        if (override) {
            try {
                boolean handled = false;

                // 处理 nativebrowser 和 nativewebview 请求
                if (("nativebrowser".equals(scheme) || "nativewebview".equals(scheme))) {
                    String param = url.getQueryParameter("url");
                    if (!TextUtils.isEmpty(param)) {
                        if ("nativebrowser".equals(scheme)) {
                            IntentManager.getInstance().openBrowser(param);//拉起系统浏览器
                        } else {
                            IntentLauncher.launchSecPage(0, pid, param);//拉起app内部浏览器
                        }
                        handled = true;
                    }
                }

                // 处理 Google Play 请求
                if (!handled) {
                    // The host is compared case-insensitively, so any scheme pointing at the Play
                    // host goes to the Play opener.
                    handled = (url.getHost() != null && "play.google.com".equalsIgnoreCase(url.getHost()));
                    if (handled) {
                        IntentManager.getInstance().openGooglePlay(url);//拉起google play
                    }
                }

                // 处理其他 intent 请求
                if (!handled) {
                    // Any remaining scheme other than http or https is handed to IntentManager as
                    // an intent URI.
                    if (!"http".equals(scheme) && !"https".equals(scheme)) {
                        IntentManager.getInstance().openIntentByUri(url);
                        handled = true;
                    }
                }

                // 处理 APK 下载请求
                if (!handled) {
                    if (url.getPath() != null && url.getPath().endsWith(".apk")) {
                        handled = true;
                        ApkDownloadManager.startDownload(url);
                    }
                }

                if (handled) {
                    return true;
                }

            } catch (Exception e) {
                // If a handler throws, the exception is logged and the request falls back to
                // default loading instead of counting as handled.
                Log.w("\u02bb\u02bc\u02c8", "Error processing intent and APK", e);
            }
        }

        return super.shouldOverrideUrlLoading(view, request);
    }
}
