package com.dorrezo.space.code;

import com.dorrezo.space.common.util.IOUtils;
import com.dorrezo.space.common.util.RequestManager;
import com.dorrezo.space.common.util.log.DevLog;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;

public class DownloadTask extends Thread {
    public static final String LOG_TAG = "\u02bc\u02bd\u02be\u02bf";
    private static final int MAX_RETRY_COUNT = 10; // 最大重试次数
    public RandomAccessFile file;
    public InputStream stream;
    public HttpURLConnection connection;

    public DownloadInfo info;
    public int lastPercent = -1;

    public volatile long totalLength = 0;
    public volatile long downloadedLength = 0;

    public int retryCount = 0;

    public DownloadTask(DownloadInfo info) {
        this.info = info;
        totalLength = info.getTotalSize();
        downloadedLength = info.getDownloadedSize();
    }

    @Override
    public void run() {
        info.status = 0;
        if (info.startCount == 0) {
            info.startTime = System.currentTimeMillis();
        }
        DownloadTaskType.DownloadTaskTypeHolder.INSTANCE.put(info.fileName, info.toJson());
        if (ApkDownloadManager.listeners != null && !ApkDownloadManager.listeners.isEmpty()) {
            for (TaskObserver observer : ApkDownloadManager.listeners) {
                if (observer != null && observer.isEnabled()) observer.onTaskAdded(info);
            }
        }

        DevLog.logI(LOG_TAG + " Start download : " + info.fileName);
        while (retryCount < MAX_RETRY_COUNT) {
            try {
                connection = RequestManager.getInstance().openConWithProxy(info.url);
                connection.setConnectTimeout(5000);
                connection.setReadTimeout(10000);
                if (totalLength < 1) {
                    DevLog.logI(LOG_TAG + " first download : " + info.fileName);
                    prepareFile();
                } else {
                    if (hasPartialFile()) {
                        DevLog.logI(LOG_TAG + " re-download from exist file : " + info.fileName);
                        file = new RandomAccessFile(StoragePaths.getExternalTempPath().concat(info.fileName.concat(".apk")), "rwd");
                        file.seek(downloadedLength);
                        connection.setRequestProperty("Range", "bytes=" + downloadedLength + "-");
                        info.startCount++;
                        DownloadTaskType.DownloadTaskTypeHolder.INSTANCE.put(info.fileName, info.toJson());
                    }else{
                        totalLength = 0;
                        downloadedLength = 0;
                        DevLog.logI(LOG_TAG + " re-download from 0 : " + info.fileName);
                        prepareFile();
                    }
                }
                int responseCode = connection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK || responseCode == HttpURLConnection.HTTP_PARTIAL) {
                    stream = connection.getInputStream();
                    transferData();

                    if (downloadedLength == totalLength && renameTempFile()) {
                        DevLog.logI(LOG_TAG + " download success : " + info.fileName);
                        info.status = 1;
                        DownloadTaskType.DownloadTaskTypeHolder.INSTANCE.put(info.fileName, info.toJson());
                        notifySuccess();
                        if (ApkDownloadManager.downloadTasks != null && ApkDownloadManager.downloadTasks.containsKey(info.fileName))
                            ApkDownloadManager.downloadTasks.remove(info.fileName);
                        File apkFile = new File(info.filePath);
                        if (apkFile.exists()) {
                            ApkInstaller.install(apkFile);
                        }
                        return;
                    }
                }else{
                    markFailed();
                    return;
                }

                retryCount++;
            } catch (Exception e) {
                retryCount++;
            } finally {
                IOUtils.close(file);
                IOUtils.close(stream);
                if (connection != null) connection.disconnect();
            }
        }
        markFailed();
    }

    public final void markFailed() {
        DevLog.logI(LOG_TAG + " downloadFailed " + info.fileName);
        info.status = 5;
        DownloadTaskType.DownloadTaskTypeHolder.INSTANCE.put(info.fileName, info.toJson());
        if (ApkDownloadManager.listeners != null && !ApkDownloadManager.listeners.isEmpty()) {
            for (TaskObserver observer : ApkDownloadManager.listeners) {
                if (observer != null && observer.isEnabled()) observer.onTaskStarted(info);
            }
        }
    }

    public final void transferData() throws IOException {
        byte[] buffer = new byte[10240];
        int length;
        while ((length = stream.read(buffer)) != -1) {
            file.write(buffer, 0, length);
            downloadedLength += length;
            info.downloadedSize = downloadedLength;
            DownloadTaskType.DownloadTaskTypeHolder.INSTANCE.put(info.fileName, info.toJson());
            int percent = (int) (((long) 100 * downloadedLength) / totalLength);
            if (percent > lastPercent) {
                lastPercent = percent;
                if (ApkDownloadManager.listeners != null && !ApkDownloadManager.listeners.isEmpty()) {
                    for (TaskObserver observer : ApkDownloadManager.listeners) {
                        if (observer != null && observer.isEnabled()) observer.onTaskFailed(info);
                    }
                }
            }
        }
    }

    public final boolean renameTempFile() throws IOException {
        DevLog.logI(LOG_TAG + " renameFile " + info.fileName);
        ensureDirectory(StoragePaths.getExternalFilePath());
        File oldFile = new File(info.filePath);
        if (oldFile.exists()) {
            oldFile.delete();
        }
        File tmpFile = new File(StoragePaths.getExternalTempPath().concat(info.fileName.concat(".apk")));
        File newFile = new File(info.filePath);
        if (!newFile.exists()) {
            newFile.createNewFile();
        }
        return tmpFile.renameTo(newFile);
    }

    public final void notifySuccess() {
        if (ApkDownloadManager.listeners != null && !ApkDownloadManager.listeners.isEmpty()) {
            for (TaskObserver observer : ApkDownloadManager.listeners) {
                if (observer != null && observer.isEnabled()) observer.onTaskCompleted(info);
            }
        }
    }

    public final void prepareFile() throws IOException {
        long contentLength = connection.getContentLength();
        DevLog.logI(LOG_TAG + " openConnection contentLength : " + contentLength);
        if (contentLength > 0L) {
            ensureDirectory(StoragePaths.getExternalTempPath());
            file = new RandomAccessFile(StoragePaths.getExternalTempPath().concat(info.fileName.concat(".apk")), "rwd");
            file.setLength(contentLength);
            info.totalSize = contentLength;
            totalLength = contentLength;
            info.startCount = 1;
            DownloadTaskType.DownloadTaskTypeHolder.INSTANCE.put(info.fileName, info.toJson());
        }
    }

    public final boolean hasPartialFile() {
        File apkFile = new File(StoragePaths.getExternalTempPath().concat(info.fileName.concat(".apk")));
        return apkFile.exists();
    }

    public final boolean ensureDirectory(String path) {
        try {
            File dirFile = new File(path);
            if (!dirFile.exists()) {
                return dirFile.mkdirs();
            }
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }
}
