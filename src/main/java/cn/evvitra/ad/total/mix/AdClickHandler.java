/*
 * Routes an ad click to a target. URLs starting with http or ftp go straight to openDeeplink,
 * which tries the system web view and then the in-app EvviTraWebViewActivity. Any other URL is
 * treated as a deep link, opened only when the package manager resolves an ACTION_VIEW activity
 * for it and DeeplinkUtils.openDeeplink succeeds. After a successful deep link, a countdown of
 * AdConfigManager.deeplinkTimes seconds is started in timerHolder. Both click methods share that
 * one holder, so each new successful deep link cancels the countdown left by the previous one.
 */
package cn.evvitra.ad.total.mix;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import cn.evvitra.ad.total.mix.ad.view.webview.EvviTraWebViewActivity;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdapterADConfig;

// Handles ad clicks: tries a deep link first, otherwise opens the URL in a browser or the in-app web view.
public final class AdClickHandler {
    /**
     * cancelTimer sets this to null; after that, a click that reaches the timer step throws inside
     * its try block and the error is reported instead of a timer starting.
     */
    public ConfigHolder timerHolder = new ConfigHolder();

    // 打开网页
    public void handleClick(Context context, EvvitraAdapterADConfig adapterADConfig, String clickUrl) {
        try {
            // A missing argument makes the click a no-op; no fallback page is opened.
            if (context == null || TextUtils.isEmpty(clickUrl) || adapterADConfig == null) {
                return;
            }
            // The prefix test is case-sensitive, so a scheme written as HTTP is not caught here
            // and is handled as a deep link below.
            boolean isHttp = clickUrl.startsWith("http") || clickUrl.startsWith("https") || clickUrl.startsWith("ftp");
            AdLog.log("EvvitraApkDownStatueUtils isHttp " + isHttp);
            if (isHttp) {
                AdLog.log("EvvitraApkDownStatueUtils  http String " + clickUrl);
                openDeeplink(context, clickUrl);
                return;
            }
            boolean canOpen = false;
            try {
                if (!TextUtils.isEmpty(clickUrl)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(clickUrl));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // An empty match list, or an exception while parsing or querying, leaves
                    // canOpen false and sends the URL to the web path.
                    if (!context.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
                        canOpen = true;
                    }
                }
            } catch (Throwable e) {
                ErrorReporter.CrashReporter.report(e);
            }
            if (!canOpen) {
                AdLog.log("EvvitraApkDownStatueUtils can not open dp");
                openDeeplink(context, clickUrl);
                return;
            }
            // Resolving an activity launches nothing by itself; if this launch fails, the URL also
            // falls back to the web path.
            boolean openDeeplink = DeeplinkUtils.openDeeplink(context, clickUrl);
            AdLog.log("EvvitraApkDownStatueUtils adButtonClickAction " + openDeeplink);
            if (!openDeeplink) {
                AdLog.log("EvvitraApkDownStatueUtils open dp false");
                openDeeplink(context, clickUrl);
                return;
            }
            ConfigHolder configHolder = timerHolder;
            // Countdown length in seconds; for example 5 gives a 5000 ms timer that ticks once a
            // second and reports elapsed seconds to DeepLinkCheckTask.
            int i = AdConfigManager.getInstance().deeplinkTimes;
            DeepLinkCheckTask checkTask = new DeepLinkCheckTask(adapterADConfig, clickUrl);
            try {
                // The old countdown is cancelled before the zero check, so a deeplinkTimes of 0 or
                // less stops any running timer and starts none.
                if (configHolder.timer != null) {
                    configHolder.timer.cancel();
                    configHolder.timer = null;
                }
                if (i <= 0) {
                    return;
                }
                AdLog.log("EvvitraTimerUtils CountDownTimer");
                configHolder.timer = new AdCountdownTimer(configHolder, i * 1000L, checkTask, i);
                configHolder.timer.start();
            } catch (Throwable e2) {
                ErrorReporter.CrashReporter.report(e2);
            }
        } catch (Throwable e3) {
            ErrorReporter.CrashReporter.report(e3);
        }
    }

    // 打开网页
    public void handleClickWithFallback(Context context, EvvitraAdapterADConfig adapterADConfig, String deepLinkUrl, String fallbackUrl) {
        if (context == null || adapterADConfig == null) {
            return;
        }
        try {
            // With no deep link, the fallback URL takes the full handleClick route, so a fallback
            // without an http or ftp prefix is itself treated as a deep link.
            if (TextUtils.isEmpty(deepLinkUrl)) {
                handleClick(context, adapterADConfig, fallbackUrl);
                return;
            }
            boolean canOpen = false;
            try {
                if (!TextUtils.isEmpty(deepLinkUrl)) {
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(deepLinkUrl));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (!context.getPackageManager().queryIntentActivities(intent, 0).isEmpty()) {
                        canOpen = true;
                    }
                }
            } catch (Throwable e) {
                ErrorReporter.CrashReporter.report(e);
            }
            if (canOpen) {
                boolean openDeeplink = DeeplinkUtils.openDeeplink(context, deepLinkUrl);
                AdLog.log("EvvitraApkDownStatueUtils isOPen " + openDeeplink);
                if (openDeeplink) {
                    ConfigHolder configHolder = timerHolder;
                    int i = AdConfigManager.getInstance().deeplinkTimes;
                    // The countdown listener is given fallbackUrl, not the deep link.
                    ApkDownloadStatusListener listener = new ApkDownloadStatusListener(adapterADConfig, fallbackUrl);
                    try {
                        if (configHolder.timer != null) {
                            configHolder.timer.cancel();
                            configHolder.timer = null;
                        }
                        if (i <= 0) {
                            return;
                        }
                        AdLog.log("EvvitraTimerUtils CountDownTimer");
                        configHolder.timer = new AdCountdownTimer(configHolder, i * 1000L, listener, i);
                        configHolder.timer.start();
                        // Returning here, and from the catch, keeps the fallback page from opening
                        // after a successful deep link launch.
                        return;
                    } catch (Throwable e2) {
                        ErrorReporter.CrashReporter.report(e2);
                        return;
                    }
                }
            } else {
                AdLog.log("EvvitraApkDownStatueUtils   无  dp");
            }
            // Reached when no activity resolves the deep link or its launch returned false.
            openDeeplink(context, fallbackUrl);
        } catch (Throwable e3) {
            ErrorReporter.CrashReporter.report(e3);
        }
    }

    /**
     * Stops the shared countdown and then drops the holder itself; errors are reported, never
     * thrown.
     */
    public void cancelTimer() {
        try {
            if (timerHolder == null) {
                return;
            }
            try {
                if (timerHolder.timer != null) {
                    timerHolder.timer.cancel();
                    timerHolder.timer = null;
                }
            } catch (Throwable e) {
                ErrorReporter.CrashReporter.report(e);
            }
            timerHolder = null;
        } catch (Throwable e2) {
            ErrorReporter.CrashReporter.report(e2);
        }
    }

    /**
     * Tries DeeplinkUtils.openSystemWebview first and stops if it reports success. Otherwise, with
     * a usable context and URL, it starts EvviTraWebViewActivity. Any exception from either step
     * is caught and reported.
     */
    public static void openDeeplink(Context context, String url) {
        try {
            boolean openSystemWebview = DeeplinkUtils.openSystemWebview(context, url);
            AdLog.log("DeeplinkUtils isOpen= " + openSystemWebview);
            if (openSystemWebview || context == null || TextUtils.isEmpty(url)) {
                return;
            }
            // Parameters travel through static fields rather than intent extras, so each call
            // overwrites what the previous one set.
            EvviTraWebViewActivity.openType = 1;
            EvviTraWebViewActivity.url = url;
            EvviTraWebViewActivity.pageTitle = "";
            context.startActivity(new Intent(context, EvviTraWebViewActivity.class));
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }
}
