/*
 * OkHttp callback for the config request: it turns each outcome into either a task posted to
 * HttpRequestUtil.handler or a direct onError call on the ConfigCallback. Each error comes with an
 * AdReportRecord that carries the elapsed time since requestStartTime.
 */
package cn.evvitra.ad.total.mix;

import android.text.TextUtils;

import cn.evvitra.ad.total.mix.base.utils.network.ok.HttpRequestUtil;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 配置拉取回调
 */
public final class ConfigRequestCallback implements Callback {
    public final ConfigCallback callback;
    public final String configUrl;
    public final long requestStartTime; // 记录请求时间

    public ConfigRequestCallback(long requestStartTime, ConfigResponseHandler responseHandler) {
        this.callback = responseHandler;
        this.configUrl = "https://config.example/api/v1/config?";
        this.requestStartTime = requestStartTime;
    }

    @Override
    public final void onFailure(Call call, IOException exception) {
        // Network failures are moved to the handler's thread rather than handled on OkHttp's
        // callback thread.
        HttpRequestUtil.handler.post(new ConfigFailureTask(this, exception));
    }

    @Override
    public final void onResponse(Call call, Response response) {
        EvvitraAdBaseError error;
        AdReportRecord report;
        try {
            EvvitraLog.log("getData onResponse isSuccessful: " + response);
            if (response != null) {
                EvvitraLog.log("getData onResponse isSuccessful: " + response.isSuccessful());
                EvvitraLog.log("getData onResponse response.body(): " + response.body());
                EvvitraLog.log("getData onResponse headers: " + response.headers().toString());
                ResponseBody body = response.body();

                if (response.isSuccessful() && body != null) {
                    // body.string() reads the whole body and closes it, so it can only be called
                    // once.
                    String bodyString = body.string();
                    EvvitraLog.log("getData onResponse body: " + bodyString);
                    EvvitraLog.log("getData onResponse url: " + response.request().url());
                    int rCode = response.code();
                    // Only a non-empty body is passed on for parsing; the success task gets the
                    // body and the HTTP code.
                    if (!TextUtils.isEmpty(bodyString)) {
                        HttpRequestUtil.handler.post(new ConfigSuccessTask(this, bodyString, rCode));
                    } else {
                        if (callback == null) return;
                        error = EvvitraAdBaseError.NO_FILL_BODY;
                        // Unlike the branch below, this record carries the HTTP status code rather
                        // than the SDK error code. The duration is now minus requestStartTime, so
                        // a start of 1000 and a now of 1350 gives 350.
                        report = new AdReportRecord(configUrl, requestStartTime,
                                0, rCode, System.currentTimeMillis() - requestStartTime, "menta_config", false, error.getErrorMessage());
                        callback.onError(error, report);
                    }
                } else {
                    // The response is closed because its body is never read on this path.
                    response.close();
                    if (callback == null) return;
                    error = EvvitraAdBaseError.NO_FILL_BODY;
                    report = new AdReportRecord(configUrl, requestStartTime,
                            0, error.getErrorCode(),
                            System.currentTimeMillis() - requestStartTime, "menta_config", false, error.getErrorMessage());
                    callback.onError(error, report);
                }
            } else {
                // A null response is handed to its own task on the handler thread.
                HttpRequestUtil.handler.post(new ConfigNullResponseTask(this));
            }
        } catch (Throwable throwable) {
            ErrorReporter.CrashReporter.report(throwable);
            EvvitraLog.log("getData Exception error: " + throwable);
            // Any exception while reading is reported and then handed to the handler thread as an
            // ErrorRunnable.
            HttpRequestUtil.handler.post(new ErrorRunnable(this, throwable));
        }
    }
}
