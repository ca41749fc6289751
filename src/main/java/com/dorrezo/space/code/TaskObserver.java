/*
 * Receives the DownloadInfo for each download task transition (added, started, paused, completed,
 * failed), plus an enabled query.
 */
package com.dorrezo.space.code;

public interface TaskObserver {
    boolean isEnabled();
    void onTaskAdded(DownloadInfo taskInfo);
    void onTaskStarted(DownloadInfo taskInfo);
    void onTaskPaused(DownloadInfo taskInfo);
    void onTaskCompleted(DownloadInfo taskInfo);
    void onTaskFailed(DownloadInfo taskInfo);
}
