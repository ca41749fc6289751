/*
 * OkHttp callback for an asynchronous behavior-report request to url. It only logs the outcome:
 * the failure message, or the status code with the url, plus an extra success line for HTTP 200.
 */
package cn.evvitra.ad.total.mix;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * @description: 行为上报的请求
 */
public final class BehaviorSubmitCallback implements Callback {
    public final String url;

    public BehaviorSubmitCallback(String url) {
        this.url = url;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        EvvitraLog.log("submitBehaviorRetryAsyn sdkException onFailure:" + e.getMessage());
    }

    @Override
    public final void onResponse(Call call, final Response response) {
        // With a null response nothing is logged and there is no body to close.
        if (response != null) {
            try {
                int code = response.code();
                EvvitraLog.log("submitBehaviorRetryAsyn onResponse " + code + " url=" + url);

                if (code == 200) {
                    EvvitraLog.log("submitBehaviorRetryAsyn success ");
                }
            } catch (Throwable throwable) {
                EvvitraLog.log("submitBehaviorRetryAsyn sdkException Exception:" + throwable);
            } finally {
                if (response.body() != null) {
                    response.body().close();
                }
            }
        }
    }
}
