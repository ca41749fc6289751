/*
 * Builds a DownloadTask from the given DownloadInfo and runs it only when start() is called.
 */
package com.dorrezo.space.code;

public class BackgroundTaskRunner {

    public DownloadTask thread;

    public BackgroundTaskRunner(DownloadInfo downloadInfo) {
        thread = new DownloadTask(downloadInfo);
    }

    public void start() {
        if (thread != null) {
            thread.start();
        }
    }

}
