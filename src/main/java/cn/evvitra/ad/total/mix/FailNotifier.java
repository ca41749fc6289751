/*
 * Runnable that hands a captured throwable's message to the owner's data callback as an error with
 * code 10005. The callback is read when run executes, so a task cleared before then gets no call.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

public final class FailNotifier implements Runnable {
    public final VideoDownloadCallback owner;
    public final Throwable error;

    public FailNotifier(VideoDownloadCallback videoDownloadCallback, Throwable throwable) {
        this.owner = videoDownloadCallback;
        this.error = throwable;
    }

    @Override
    public final void run() {
        AdDataCallback adDataCallback = owner.task;
        if (adDataCallback != null) {
            adDataCallback.onFail(new EvvitraAdBaseError(10005, error.getMessage()));
        }
    }
}
