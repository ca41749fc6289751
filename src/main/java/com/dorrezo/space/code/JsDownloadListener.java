/*
 * Turns download task events into JavaScript calls to sdk.onMessage inside one placement web
 * controller. Each callback formats a message with the app id and status. The progress message
 * also carries downloaded and total sizes. Callbacks that post dl.failed or dl.success then remove
 * the task from ApkDownloadManager.downloadTasks, while the others leave it registered.
 */
package com.dorrezo.space.code;

import com.dorrezo.space.web.utils.WebUtils;

import java.util.Locale;
import java.util.concurrent.ConcurrentHashMap;

public class JsDownloadListener implements TaskObserver {

    public final PlacementWebController webView;

    public JsDownloadListener(PlacementWebController webView) {
        this.webView = webView;
    }

    @Override
    public boolean isEnabled() {
        // Reports itself enabled only while the controller's mStatus equals 1.
        return webView.mStatus == 1;
    }

    @Override
    public void onTaskStarted(DownloadInfo downloadInfo) {
        // Posts a dl.failed message from this callback, then drops the task from the shared map.
        String js = String.format(
                Locale.getDefault(),
                "sdk.onMessage({ type: \"dl.failed\", app: { id: \"\", appId: \"%1s\", status: %2d } })",
                downloadInfo.appId,
                downloadInfo.status);
        WebUtils.evaluateJavascript(webView, js);
        removeDownloadTask(downloadInfo);
    }

    @Override
    public void onTaskPaused(DownloadInfo downloadInfo) {
        // Posts dl.installed and leaves the task registered.
        String js = String.format(
                Locale.getDefault(),
                "sdk.onMessage({ type: \"dl.installed\", app: { id: \"\", appId: \"%1s\", status: %2d } })",
                downloadInfo.appId,
                downloadInfo.status);
        WebUtils.evaluateJavascript(webView, js);
    }

    @Override
    public void onTaskCompleted(DownloadInfo downloadInfo) {
        // Posts dl.success, and after the script is dispatched the task is removed.
        String js = String.format(
                Locale.getDefault(),
                "sdk.onMessage({ type: \"dl.success\", app: { id: \"\", appId: \"%1s\", status: %2d } })",
                downloadInfo.appId,
                downloadInfo.status);
        WebUtils.evaluateJavascript(webView, js);

        removeDownloadTask(downloadInfo);
    }

    @Override
    public void onTaskFailed(DownloadInfo downloadInfo) {
        // The only message with byte counts: received takes downloadedSize and size takes
        // totalSize.
        String js = String.format(
                Locale.getDefault(),
                "sdk.onMessage({ type: \"dl.progress\", app: { id: \"\", appId: \"%1s\", received: %2d, size: %3d, status: %4d } })",
                downloadInfo.appId,
                downloadInfo.downloadedSize,
                downloadInfo.totalSize,
                downloadInfo.status);
        WebUtils.evaluateJavascript(webView, js);
    }

    @Override
    public void onTaskAdded(DownloadInfo downloadInfo) {
        // Posts dl.start for a newly added task.
        String js = String.format(
                Locale.getDefault(),
                "sdk.onMessage({ type: \"dl.start\", app: { id: \"\", appId: \"%1s\", status: %2d } })",
                downloadInfo.appId,
                downloadInfo.status);
        WebUtils.evaluateJavascript(webView, js);
    }

    /**
     * A null map or an appId that is not present leaves nothing to remove.
     */
    private void removeDownloadTask(DownloadInfo downloadInfo) {
        ConcurrentHashMap<String, ?> tasks = ApkDownloadManager.downloadTasks;
        if (tasks != null &&
                tasks.containsKey(downloadInfo.appId)
        ) {
            tasks.remove(downloadInfo.appId);
        }
    }

}
