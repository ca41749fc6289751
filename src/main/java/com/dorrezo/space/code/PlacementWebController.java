/*
 * Drives one placement's web view. It looks up the placement config by id, builds the load URL,
 * and loads either a locally stored HTML file or the remote URL, tracking lifecycle through the
 * inherited mStatus and a set of flags. The constructor wires the web view client, a file-chooser
 * chrome client, a globally registered download listener and the JS bridge, and destroy removes
 * that listener again. onResume and setJsLoaded cooperate so that whichever runs second sends the
 * resume report. unload dispatches the closed callback, clears the placement's ready state and
 * marks the controller destroyed, after which further unload calls do nothing.
 */
package com.dorrezo.space.code;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewTreeObserver;
import android.webkit.WebView;

import com.dorrezo.space.AdSize;
import com.dorrezo.space.Dorrezo;
import com.dorrezo.space.common.DeviceIdsManager;
import com.dorrezo.space.common.util.ContextUtils;
import com.dorrezo.space.common.util.IOUtils;
import com.dorrezo.space.common.util.ThreadUtils;
import com.dorrezo.space.common.util.log.DevLog;
import com.dorrezo.space.web.BaseWebController;
import com.dorrezo.space.web.GJsBridge;
import com.dorrezo.space.web.utils.WebUtils;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.lang.ref.WeakReference;
import java.net.URI;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class PlacementWebController extends BaseWebController {

    public final String placementId;
    public final PlacementConfig placementConfig;
    public final JsDownloadListener registration;
    public final FileChooserClient activityHolder;

    /**
     * close, setCloseVisible and setJsLoaded cast this to ActivityPlacement, so only that type may
     * be assigned here.
     */
    public ErrorReporter owner;
    public int retryCount = 0;
    public boolean shouldRetry;
    public boolean dataLoaded = false;
    public View.OnLayoutChangeListener layoutListener;
    public ViewTreeObserver.OnScrollChangedListener scrollListener;

    /**
     * When true, unload skips the closed callback and the ready-state reset but still resets load
     * state and marks the controller destroyed.
     */
    public boolean skipCleanup = false;
    /**
     * Tells setJsLoaded whether onResume already sent "wv.resume", so the two paths do not both
     * report the same resume.
     */
    public final AtomicBoolean resumeReported = new AtomicBoolean(false);
    /**
     * When true, the next setJsLoaded(true) sends "app.fragment" once and clears it.
     */
    public final AtomicBoolean fragmentReported = new AtomicBoolean(false);
    public final AtomicBoolean destroyed = new AtomicBoolean(false);
    public boolean pending = false;
    /**
     * Makes buildLoadUrl read and write placementConfig.altUrl instead of placementConfig.url.
     */
    public boolean useAltUrl;
    public String pendingUrl;

    /**
     * placementConfig is null when no placement matches the id, which prepareAndLoad and unload
     * check for. The download listener goes into ApkDownloadManager's static list here and is
     * taken out again only in destroy.
     */
    public PlacementWebController(Context context, String placementId) {
        super(context);
        this.placementId = placementId;
        this.placementConfig = ResponseChecker.InstanceHolder.INSTANCE.findPlacement(placementId);
        setWebViewClient(new DorrezoWebViewClient(this));
        this.activityHolder = new FileChooserClient();
        setWebChromeClient(this.activityHolder);
        this.registration = new JsDownloadListener(this);
        ApkDownloadManager.addListener(this.registration);
        this.addJavascriptInterface(new GJsBridge(this));
    }

    @Override
    public void close() {
        super.close();
        ErrorReporter host = owner;
        if (host != null) {
            // 获取持有者对象作为具体类型
            ActivityPlacement act = (ActivityPlacement) host;

            // The activity is finished and the controller released only when the owner's closing
            // flag is not set.
            if (!act.closing) {
                // 1. 关闭Activity
                act.activity.finish();
                // 2. 释放持有者持有的WebController
                if (act.placementController != null) {
                    act.placementController.release();
                }
            }
        }
    }

    @Override
    public void destroy() {
        if (registration != null) {
            ApkDownloadManager.listeners.remove(registration);
        }
        super.destroy();
    }

    /**
     * mStatus 1 marks the page resumed. The file chooser gets the activity through a weak
     * reference, so holding it does not keep the activity alive.
     */
    @Override
    public void onResume(Activity activity) {
        mStatus = 1;
        activityHolder.activityRef = new WeakReference<>(activity);
        boolean isReported = this.isJsLoaded;
        // If JS is not loaded yet, resumeReported is cleared so that setJsLoaded(true) sends the
        // report later.
        if (isReported) {
            WebUtils.reportWvEvent(this, "wv.resume");
            resumeReported.set(true);
        } else {
            resumeReported.set(false);
        }
        // 记录恢复时间
        String pid = placementId;
        DevLog.logD("\u02bc\u02bd\u02c8 onResume pid: " + pid);
        // Both fields of the pause record are set to the same elapsed-realtime value; a null or
        // empty id records nothing.
        if (!TextUtils.isEmpty(pid)) {
            long now = SystemClock.elapsedRealtime();
            PauseTracker.records.put(pid, new PageRecord(now, now));
        }
    }

    /**
     * Does nothing without a config. Status 3, which isShown reports as shown, is reset to 0
     * before loading. Style 1 gets a transparent background, and the load itself is posted to the
     * UI thread.
     */
    public void prepareAndLoad(boolean shouldRetry) {
        PlacementConfig config = placementConfig;
        if (config == null) return;
        if (mStatus == 3)  mStatus = 0;
        if (config.style == 1)  mWebView.setBackgroundColor(Color.TRANSPARENT);
        this.loadPlacementOnUiThread(shouldRetry);
    }

    /**
     * Only the first call has any effect, because destroyed is set at the end and no method here
     * clears it. It resets status and the JS-loaded and dataLoaded flags, and detaches from the
     * shake detector before the optional callback and ready-state cleanup.
     */
    public void unload() {
        if (destroyed.get()) return;
        mStatus = 0;
        setJsLoaded(false);
        dataLoaded = false;
        SensorShakeDetector.SensorDetectorHolder.INSTANCE.removeController(this);
        if (!skipCleanup && placementConfig != null) {
            CallbackDispatcher.dispatchClosed(placementConfig.placementId, placementConfig.closeType);
            ReadyRegistry registry = ReadyRegistry.Holder.INSTANCE;
            String id = placementConfig.placementId;
            // setReady is called only for a placement that already has a non-null ready entry.
            if (registry.readyStates.containsKey(id) && registry.readyStates.get(id) != null) {
                registry.setReady(id, false);
            }
        }
        destroyed.set(true);
    }

    @Override
    public void dataLoaded() {
        super.dataLoaded();
        this.dataLoaded = true;
    }

    /**
     * Retries only while shouldRetry is set and retryPolicy is 1, with the delay growing with each
     * attempt. Calls 1, 2 and 3 schedule prepareAndLoad after 5, 10 and 15 seconds; the fourth
     * resets the count, clears shouldRetry and stops. The lambda reads shouldRetry when it runs,
     * so the scheduled load can re-arm retrying.
     */
    public final void retryLoad() {
        if (shouldRetry && placementConfig.retryPolicy == 1) {
            retryCount++;
            if (retryCount > 3) {
                retryCount = 0;
                shouldRetry = false;
                return;
            }
            ThreadUtils.runOnUiThreadDelayed(() -> prepareAndLoad(shouldRetry),
                    retryCount * 5000L);
        }
    }

    @Override
    public void setCloseVisible(boolean visible) {
        super.setCloseVisible(visible);
        ErrorReporter host = owner;
        if (host != null) ((ActivityPlacement) host).updateCloseButton();
    }

    /**
     * Only a change to loaded does extra work. It sends a pending resume report if the page is
     * resumed, sends a pending fragment report, clears the web view history on the UI thread and
     * tells the owner that content has loaded.
     */
    @Override
    public void setJsLoaded(boolean jsLoaded) {
        super.setJsLoaded(jsLoaded);
        if (jsLoaded) {
            if (mStatus == 1 && !resumeReported.get()) {
                WebUtils.reportWvEvent(this, "wv.resume");
                resumeReported.set(true);
            }
            if (fragmentReported.get()) {
                WebUtils.reportWvEvent(this, "app.fragment");
                fragmentReported.set(false);
            }
            ThreadUtils.runOnUiThread(mWebView::clearHistory);
            ErrorReporter host = owner;
            if (host != null) ((ActivityPlacement)host).onContentLoaded();
        }
    }

    /**
     * Teardown goes through unload, which dispatches the closed callback unless skipCleanup is set
     * and marks the controller destroyed.
     */
    public void release() {
        this.unload();
        if (destroyed.get()) return;
        PlacementConfig config = this.placementConfig;
        if (config != null) {
            CallbackDispatcher.dispatchClosed(config.placementId, config.closeType);
        }
        destroyed.set(true);
    }

    /**
     * Exceptions from the view are swallowed, and both listener fields are cleared even if
     * detaching failed.
     */
    public void removeLayoutListener() {
        if (layoutListener != null) {
            try {
                WebView target = getWebView();
                DevLog.logD("removedOnLayoutChangeListener icon: "+placementId+", listener: "+ layoutListener);
                if (target != null ) target.removeOnLayoutChangeListener(layoutListener);
            } catch (Throwable t) {/* nothing */}
        }
        layoutListener = null;
        removeScrollListener(scrollListener);
        scrollListener = null;
    }

    /**
     * Starts from url or altUrl. A did parameter holding the advertising id is added when user
     * consent is given and the URL has no non-empty did. An adsize parameter is added when a valid
     * icon size is registered for this placement.
     */
    public final String buildLoadUrl() {
        // 初始化URL
        String url = useAltUrl ? placementConfig.altUrl : placementConfig.url;
        // 检查是否已包含did参数
        boolean hasDeviceId = false;
        // The query is parsed only to test for did. The split keeps empty pairs because of the -1
        // limit, a pair without '=' gets a null value, and a later duplicate key overwrites an
        // earlier one. For example, "?a=1&did=" yields did "", which counts as missing.
        try {
            URI uri = new URI(url);
            String query = uri.getQuery();

            if (!TextUtils.isEmpty(query)) {
                // 解析查询参数
                String[] pairs = query.split("&", -1);
                Map<String, String> params = new HashMap<>();

                for (String pair : pairs) {
                    int eq = pair.indexOf('=');
                    String key, value;

                    if (eq == -1) {
                        key = pair;
                        value = null;
                    } else {
                        key = pair.substring(0, eq);
                        value = pair.substring(eq + 1);
                    }

                    try {
                        key = URLDecoder.decode(key, "UTF-8");
                        if (value != null) value = URLDecoder.decode(value, "UTF-8");
                    } catch (UnsupportedEncodingException ex) { continue; /* ignore */ }
                    params.put(key, value);
                }

                // 检查是否包含did参数
                hasDeviceId = !TextUtils.isEmpty(params.get("did"));
            }
        } catch (Exception e) {
            // A URL that fails to parse leaves hasDeviceId false, so did may still be added.
            e.printStackTrace();
        }

        // 如果没有did参数且已获得用户同意，则添加GAID
        if (!hasDeviceId && Dorrezo.getUserConsent()) {
            DevLog.logW("\u02bb\u02bd\u02bf\u02c9 loadPlacement has did, placement id: " + placementConfig.placementId);

            Application app = ContextUtils.getApplication();
            String gaid = null;
            if (TextUtils.isEmpty(gaid)) gaid = DeviceIdsManager.getInstance().getGaid(app);
            if (!TextUtils.isEmpty(gaid)) {
                url = UrlUtils.setQueryParam(url, "did", gaid);
                // The URL with did is written back to the config field it came from, while adsize
                // below is never stored and is applied on every build.
                if (useAltUrl) placementConfig.altUrl = url;
                else placementConfig.url = url;
            }
        }

        // 添加广告尺寸参数
        AdSize size = IconManager.iconSizes.get(placementId);
        if (size != null && size != AdSize.INVALID) {
            url = UrlUtils.setQueryParam(url, "adsize", size.format());
        }

        return url;
    }
    /**
     * The listener is recorded only after it was attached. A missing web view or a failure leaves
     * scrollListener unchanged, so removeLayoutListener removes only what was added.
     */
    public void addScrollListener(ViewTreeObserver.OnScrollChangedListener listener) {
        try {
            WebView target = getWebView();
            DevLog.logD("addOnScrollChangedListener icon: "+placementId+", listener: "+ listener);
            if (target == null ) return;
            target.getViewTreeObserver().addOnScrollChangedListener(listener);
            scrollListener = listener;
        } catch (Throwable t) {/* nothing */}
    }

    public boolean isShown() {
        return mStatus == 3;
    }

    public void removeScrollListener(ViewTreeObserver.OnScrollChangedListener listener) {
        try {
            if (listener == null) return;
            WebView target = getWebView();
            DevLog.logD("removeOnScrollChangedListener icon: "+placementId+", listener: "+ listener);
            if (target == null ) return;
            target.getViewTreeObserver().removeOnScrollChangedListener(listener);
        } catch (Throwable t) {/* nothing */}
    }

    /**
     * WebView calls must run on the UI thread, so the load is posted there.
     */
    public final void loadPlacementOnUiThread(boolean shouldRetry) {
        ThreadUtils.runOnUiThread(() -> loadPlacementInternal(shouldRetry));
    }

    public final void loadPlacementInternal(boolean shouldRetry) {
        try {
            String url = buildLoadUrl();
            String loadUrl = url;
            String basePath = StoragePaths.getInternalFilesPath();
            String path = TextUtils.isEmpty(loadUrl) ? null : URI.create(loadUrl).getPath();
            File file = new File(basePath + File.separator + path);

            if (file.exists()) {
                String html = IOUtils.toString(file);
                if (!TextUtils.isEmpty(html)) {
                    mWebView.loadDataWithBaseURL(loadUrl, html, "text/html", "utf-8", null);
                    return;
                }
            }
            loadUrl(url);
            // shouldRetry is recorded only on the network path, because a page served from a local
            // file returns before this line.
            this.shouldRetry = shouldRetry;

        } catch (Exception e) {
            // Exceptions from URL building, file reading or loading are logged and not rethrown.
            DevLog.logE("\u02bb\u02bd\u02bf\u02c9 loadPlacementInternal error, placement id: " + placementConfig.placementId, e);
        }
    }

}
