/*
 * Receives the result of an OkHttp ad-data request on OkHttp's callback thread and hands each
 * outcome to the main thread through HttpRequestUtil.mainHandler. A non-empty successful body goes
 * to ResponseBodyTask. Transport failures, a null response and exceptions go to their own
 * runnables. An empty or non-successful response goes straight to listener.onError with an
 * AdReportRecord.
 */
package cn.evvitra.ad.total.mix;

import android.text.TextUtils;

import cn.evvitra.ad.total.mix.base.utils.network.ok.HttpRequestUtil;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class AdResponseCallback implements Callback {
    public final ConfigCallback listener;
    public final String requestTag;
    /**
     * Captured before the request; subtracting it from System.currentTimeMillis() gives the
     * elapsed time stored in each AdReportRecord.
     */
    public final long startTime;

    public AdResponseCallback(long startTime, AdRequest configCallback, String requestTag) {
        this.listener = configCallback;
        this.requestTag = requestTag;
        this.startTime = startTime;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // The error is posted rather than delivered here so the listener always hears of it on the
        // main thread.
        HttpRequestUtil.mainHandler.post(new AdxErrorRunnable(this, e));
    }

    @Override
    public void onResponse(Call call, Response response) {
        try {
            AdLog.log("getAdData onResponse isSuccessful: " + response);
            if (response == null) {
                // A null response is handled as a no-fill result.
                HttpRequestUtil.mainHandler.post(new NoFillNotifier2(this));
            } else {
                AdLog.log("getAdData onResponse isSuccessful: " + response.isSuccessful());
                AdLog.log("getAdData onResponse response.body(): " + response.body());
                if (response.isSuccessful() && response.body() != null) {
                    // string() reads the whole body and closes it, so it is read once into this
                    // local, and only that copy is logged and posted.
                    String body = response.body().string();
                    AdLog.log("getAdData onResponse body: " + body);
                    AdLog.log("getAdData onResponse url: " + response.request().url());
                    int code = response.code();
                    if (TextUtils.isEmpty(body)) {
                        // Without a listener nothing is reported; the record built next carries
                        // the HTTP status, for example 200 for a successful but empty reply.
                        if (listener == null) return;
                        EvvitraAdBaseError noBody = EvvitraAdBaseError.NO_FILL_BODY;
                        AdReportRecord adReportRecord = new AdReportRecord(requestTag, startTime, 0, code, System.currentTimeMillis() - startTime, "adx_api", false, noBody.getErrorMessage());
                        HttpRequestUtil.mainHandler.post(() -> listener.onError(noBody, adReportRecord));
                    } else {
                        // body is handed over to the main thread for parsing
                        HttpRequestUtil.mainHandler.post(new ResponseBodyTask(this, body, code));
                    }
                } else {
                    // The body is not read on this path, so it is closed here to release the
                    // connection.
                    response.close();
                    if (listener == null) return;
                    EvvitraAdBaseError code = EvvitraAdBaseError.NO_FILL_BODY;
                    // Unlike the empty-body case, this record carries NO_FILL_BODY's own error
                    // code instead of the HTTP status.
                    AdReportRecord adReportRecord = new AdReportRecord(requestTag, startTime, 0, code.getErrorCode(), System.currentTimeMillis() - startTime, "adx_api", false, code.getErrorMessage());
                    HttpRequestUtil.mainHandler.post(() -> listener.onError(code, adReportRecord));
                }
            }
        } catch (Throwable e) {
            // Any failure while reading or logging is reported, then passed to
            // ResponseExceptionTask on the main thread.
            ErrorReporter.CrashReporter.report(e);
            AdLog.log("getAdData Exception error: " + e);
            HttpRequestUtil.mainHandler.post(new ResponseExceptionTask(this, e));
        }
    }
}
