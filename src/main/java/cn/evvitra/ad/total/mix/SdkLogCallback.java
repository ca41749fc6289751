/*
 * OkHttp callback for the SDK error-log upload that only writes the outcome to the log: the
 * exception message on failure, or the response body text on success.
 */
package cn.evvitra.ad.total.mix;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * description ：sdk错误日志
 */
public final class SdkLogCallback implements Callback {

    @Override
    public void onFailure(Call call, IOException e) {
        EvvitraLog.log("sdkException sdkException onFailure:" + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        if (response != null && response.body() != null) {
            // string() reads the whole body into memory, so a large response would be held in full
            // just for logging.
            EvvitraLog.log("sdkException sdkException onResponse:" + response.body().string());
        }
    }
}
