/*
 * OkHttp callback for a video download that moves each outcome onto HttpRequestUtil.mainHandler as
 * a task bound to this callback and its AdDataCallback. The outcomes are a network failure, a
 * response body, a missing body, or an exception thrown while handling the response.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.base.utils.network.ok.HttpRequestUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class VideoDownloadCallback implements Callback {
    public final AdDataCallback task;

    public VideoDownloadCallback(AdDataCallback task) {
        this.task = task;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        HttpRequestUtil.mainHandler.post(new DownloadFailurePostTask(this, e));
    }

    /**
     * The body is passed unread to ResponseBodyRunnable, so this method does not consume it. An
     * exception here is reported, posted as a failure and logged.
     */
    @Override
    public final void onResponse(Call call, Response response) {
        EvvitraLog.i("downloadVideo onResponse");
        try {
            ResponseBody body = response.body();
            if (body != null) {
                HttpRequestUtil.mainHandler.post(new ResponseBodyRunnable(this, body));
            } else {
                HttpRequestUtil.mainHandler.post(new LoadBodyNullTask(this));
            }
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
            HttpRequestUtil.mainHandler.post(new FailNotifier(this, e));
            EvvitraLog.i("error " + e);
        }
    }
}
