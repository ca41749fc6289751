package cn.evvitra.ad.total.mix;

import java.io.IOException;

import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

/**
 * A download that failed on the network: code 10004.
 */
public final class DownloadFailurePostTask implements Runnable {
    public final VideoDownloadCallback callback;
    public final IOException error;

    public DownloadFailurePostTask(VideoDownloadCallback callback, IOException error) {
        this.callback = callback;
        this.error = error;
    }

    @Override
    public final void run() {
        if (callback.task != null) {
            callback.task.onFail(new EvvitraAdBaseError(10004, error == null ? "" : error.getMessage()));
        }
    }
}
