/*
 * Runnable that passes a downloaded OkHttp ResponseBody to the callback's task when run, and does
 * nothing when that task is null.
 */
package cn.evvitra.ad.total.mix;

import okhttp3.ResponseBody;

/**
 * 下载响应 Runnable
 */
public final class ResponseBodyRunnable implements Runnable {

    public final VideoDownloadCallback callback;
    public final ResponseBody body;

    public ResponseBodyRunnable(VideoDownloadCallback callback, ResponseBody body) {
        this.callback = callback;
        this.body = body;
    }

    @Override
    public final void run() {
        AdDataCallback task = callback.task;
        if (task != null) {
            task.onSuccess(body);
        }
    }
}
