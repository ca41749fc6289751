/*
 * Starts and tracks APK downloads by two routes, chosen by the URI fragment. A URI without a
 * fragment goes to the system DownloadManager: its download id is mapped to the target file, and a
 * receiver is registered on first use. A URI whose fragment holds JSON becomes a DownloadInfo run
 * by a BackgroundTaskRunner, recorded under its appId. Saved DownloadInfo entries are read as
 * URI-encoded JSON from the DownloadTaskType store, keyed by appId. restartDownloads resumes some
 * of them, cleanupInstalled reconciles their status with whether the package is installed, and
 * openInstalledApp uses the stored status to decide whether a new download should start.
 */
package com.dorrezo.space.code;

import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;

import com.dorrezo.space.common.util.AppUtils;
import com.dorrezo.space.common.util.ContextUtils;
import com.dorrezo.space.common.util.IntentManager;
import com.dorrezo.space.common.util.log.DevLog;
import com.dorrezo.space.download.DownloadReceiver;

import java.io.File;
import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

import org.json.JSONObject;

public class ApkDownloadManager {
    /**
     * Started runners keyed by appId. Both restartDownloads and startDownload put after start, so
     * a later task for the same appId replaces the earlier map entry.
     */
    public static final ConcurrentHashMap<String, BackgroundTaskRunner> downloadTasks = new ConcurrentHashMap<>();
    /**
     * System DownloadManager ids mapped to their destination files. Filled only by the no-fragment
     * branch of startDownload.
     */
    public static final ConcurrentHashMap<Long, File> downloadFiles = new ConcurrentHashMap<>();
    /**
     * Observers added through addListener, its only writer here.
     */
    public static final Set<TaskObserver> listeners = new HashSet<>();

    /**
     * Set after DownloadReceiver.register so that later system downloads do not register the
     * receiver again.
     */
    public static final AtomicBoolean receiverRegistered = new AtomicBoolean(false);

    /**
     * Returns null only when the store has no key for appId. If the stored value is empty, the key
     * is removed but a DownloadInfo is still built from the decoded value; callers then drop
     * results whose appId is empty.
     */
    public static DownloadInfo getDownloadInfo(String appId) {
        KeyValueStore store = DownloadTaskType.DownloadTaskTypeHolder.INSTANCE;
        if (store.values.containsKey(appId)) {
            String json = store.getValue(appId, String.class);
            if (TextUtils.isEmpty(json)) {
                store.remove(appId);
            }
            // Stored JSON is URI-encoded, so it is decoded before parsing.
            return new DownloadInfo(Uri.decode(json));
        }
        return null;
    }

    public static void restartDownloads() {
        // Runs over every stored key, skipping missing records and removing those whose parsed
        // appId is empty.
        List<String> allAppIds = DownloadTaskType.DownloadTaskTypeHolder.INSTANCE.getKeys();
        if (!allAppIds.isEmpty()) {
            for (String appId : allAppIds) {
                DownloadInfo downloadInfo = getDownloadInfo(appId);
                if (downloadInfo == null)
                    continue;
                if (TextUtils.isEmpty(downloadInfo.appId)) {
                    DownloadTaskType.DownloadTaskTypeHolder.INSTANCE.remove(appId);
                    continue;
                }
                int status = downloadInfo.status;
                // Only stored statuses 5 and 0 get a new runner. Every other status is left
                // exactly as stored.
                if (status == 5 || status == 0) {
                    // 续传
                    DevLog.logI(StringUtils.concat("\u02bb", " restart download : ").append(downloadInfo.appId).toString());
                    BackgroundTaskRunner downloadTask = new BackgroundTaskRunner(downloadInfo);
                    downloadTask.start();
                    // 加入队列
                    downloadTasks.put(downloadInfo.appId, downloadTask);
                }
            }
        }
    }

    public static void cleanupInstalled() {
        // Same key walk and invalid-entry removal as restartDownloads, followed by a status
        // rewrite based on whether the package is installed.
        List<String> allAppIds = DownloadTaskType.DownloadTaskTypeHolder.INSTANCE.getKeys();
        if (!allAppIds.isEmpty()) {
            for (String appId : allAppIds) {
                DownloadInfo downloadInfo = getDownloadInfo(appId);
                if (downloadInfo == null)
                    continue;
                if (TextUtils.isEmpty(downloadInfo.appId)) {
                    DownloadTaskType.DownloadTaskTypeHolder.INSTANCE.remove(appId);
                    continue;
                }
                // Example: if the package is installed and the stored status is 2, the entry is
                // saved again with status 3. If the package is not installed and the status is 3,
                // the entry is removed. Every other combination is left untouched.
                if (AppUtils.isApkInstalled(ContextUtils.getApplication(), appId)) {
                    int status = downloadInfo.status;
                    if (status == 1 || status == 2) {
                        downloadInfo.status = 3;
                        DownloadTaskType.DownloadTaskTypeHolder.INSTANCE.put(appId, downloadInfo.toJson());
                        continue;
                    }
                } else {
                    int status = downloadInfo.status;
                    if (status == 2 || status == 3) {
                        // uninstall, cleanup
                        DownloadTaskType.DownloadTaskTypeHolder.INSTANCE.remove(appId);
                        continue;
                    }
                }
            }
        }
    }

    /**
     * Returns true when the caller should go on to download: there is no record, the file for
     * status 1 is gone, or the status is not one of those handled. Returns false when nothing new
     * should start, meaning status 0, the installer was launched, or the app was opened.
     */
    public static boolean openInstalledApp(String appId) {
        DownloadInfo downloadInfo = getDownloadInfo(appId);
        if (downloadInfo == null)
            return true;
        int status = downloadInfo.status;
        switch (status) {
            case 0:
               return false;
            case 1:
                // install the downloaded file if it is still there
                File file = new File(downloadInfo.filePath);
                // A status-1 record whose file has disappeared is deleted, so the next request
                // downloads again.
                if (file.exists()) {
                    ApkInstaller.install(file);
                    return false;
                } else {
                    DownloadTaskType.DownloadTaskTypeHolder.INSTANCE.remove(appId);
                    return true;
                }
            case 2:
            case 3:
                Intent intent = IntentManager.getInstance().getAppOpenIntentByPackageName(ContextUtils.getApplication(), appId);
                ContextUtils.getApplication().startActivity(intent);
                // Only an open from status 2 reports elapsed time. Example: startTime 125,500 ms
                // before now gives (int)(125500 / 1000) = 125 seconds. The record then moves to
                // status 3, so later opens skip the report.
                if (status == 2) {
                    long nowTime = System.currentTimeMillis();
                    int totalTime = (int) ((nowTime - downloadInfo.startTime) / 1000);
                    DownloadStats.reportDuration(downloadInfo.appId, totalTime, downloadInfo.source);
                    downloadInfo.status = 3;
                    DownloadTaskType.DownloadTaskTypeHolder.INSTANCE.put(downloadInfo.appId, downloadInfo.toJson());
                }
                return false;
            default:
                return true;
        }
    }

    public static void startDownload(Uri uri) {
        String params = uri.getFragment();
        if (TextUtils.isEmpty(params)) {
            Context application = ContextUtils.getApplication();
            DownloadManager manager = (DownloadManager) application.getSystemService(Context.DOWNLOAD_SERVICE);
            if (manager != null) {
                DownloadManager.Request request = new DownloadManager.Request(uri);
                // The system download runs over mobile or Wi-Fi, shows a notification and is typed
                // as an APK. It is saved as "<current millis>.apk" in the app's external Downloads
                // directory.
                request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_MOBILE | DownloadManager.Request.NETWORK_WIFI);
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE);
                request.setMimeType("application/vnd.android.package-archive");
                request.setTitle(uri.getLastPathSegment());
                File file = new File(application.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), System.currentTimeMillis() + ".apk");
                request.setDestinationUri(Uri.fromFile(file));
                long downloadId = manager.enqueue(request);
                DevLog.logI("\u02bb Download Start:" + downloadId);
                // The receiver is registered on the first enqueue only; after that the flag stays
                // true.
                if (!receiverRegistered.get()) {
                    DownloadReceiver.register(application);
                    receiverRegistered.set(true);
                }
                downloadFiles.put(downloadId, file);
            }
        } else {
            try {
                JSONObject jsonObject = new JSONObject(params);
                String appId = jsonObject.optString("appId");
                // A false result means the request was already handled (app opened, installer
                // shown or status 0), so no task starts.
                if (!openInstalledApp(appId)) return;
                boolean installed = AppUtils.isApkInstalled(ContextUtils.getApplication(), appId);
                DownloadInfo downloadInfo = new DownloadInfo();
                downloadInfo.name = jsonObject.optString("name");
                downloadInfo.title = jsonObject.optString("title");
                downloadInfo.appId = appId;
                downloadInfo.fileName = appId;
                downloadInfo.icon = jsonObject.optString("icon");
                String baseDir = StoragePaths.getExternalFilePath();
                // The path is baseDir followed by appId and ".apk"; for example, appId "com.a.b"
                // gives baseDir + "com.a.b.apk". An appId containing ".." that resolves outside
                // baseDir is rejected below.
                String filePath = baseDir.concat(appId).concat(".apk");
                if (!isInsideFolder(baseDir, filePath)) {
                    DevLog.logW(StringUtils.concat("\u02bb", " download apk invalid appId: ").append(appId).toString());
                    return;
                }
                downloadInfo.filePath = filePath;
                downloadInfo.url = uri.toString();
                downloadInfo.installed = installed;
                // A new record starts at -1, which none of the status checks in this class match;
                // openInstalledApp treats it as its default case and returns true.
                downloadInfo.status = -1;
                // 入队列
                BackgroundTaskRunner downloadTask = new BackgroundTaskRunner(downloadInfo);
                downloadTask.start();
                downloadTasks.put(appId, downloadTask);
            } catch (Exception ex) {
                // Any failure, such as malformed fragment JSON or an IOException from
                // canonicalization, is logged and no task is started.
                ErrorLogger.log(ex, StringUtils.concat("\u02bb", " download apk failed: "));
            }
        }
    }


    public static void addListener(TaskObserver listener) {
        listeners.add(listener);
    }

    /**
     * Both paths are canonicalized, which resolves ".." and symbolic links. A trailing separator
     * is added to the base so that "/dl" cannot match "/dl2/x". The length check rejects a target
     * equal to the base itself.
     */
    private static boolean isInsideFolder(String base, String path) throws IOException {
        String basePath = new File(base).getCanonicalPath();
        if (!basePath.endsWith(File.separator)) {
            basePath = basePath + File.separator;
        }
        String targetPath = new File(path).getCanonicalPath();
        return targetPath.startsWith(basePath) && targetPath.length() > basePath.length();
    }
}
