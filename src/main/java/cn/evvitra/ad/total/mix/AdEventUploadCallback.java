/*
 * OkHttp callback for ad event uploads that only logs. A network failure logs its message, and a
 * response logs the status code and body text, with an extra line when the body is exactly
 * success. Nothing is retried or passed back.
 */
package cn.evvitra.ad.total.mix;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class AdEventUploadCallback implements Callback {

    @Override
    public void onFailure(Call call, IOException e) {
        EvvitraLog.log("uploadAdEventAsyn sdkException onFailure:" + e.getMessage());
    }

    @Override
    public void onResponse(Call call, Response response) {
        if (null != response) {
            try {
                EvvitraLog.log("uploadAdEventAsyn  sendResult = " + response.code());
                ResponseBody body = response.body();
                if (null != body) {
                    // The body can be read only once, so its text is kept in a local for both the
                    // log and the check.
                    String string = body.string();
                    EvvitraLog.log("uploadAdEventAsyn  string = " + string);
                    if ("success".equals(string)) {
                        EvvitraLog.log("uploadAdEventAsyn  sendResult success ");
                    }
                }
            } catch (Throwable e) {
                EvvitraLog.log("uploadAdEventAsyn sdkException Exception:" + e);
            }
        }
    }
}
