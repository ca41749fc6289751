/*
 * Receives the OkHttp result of a VAST data request, reads the whole body on the calling thread,
 * and hands each outcome to a runnable posted through HttpRequestUtil.a together with this
 * callback. A null body or empty text becomes a no-fill runnable, and non-empty text goes to
 * VastBodyTask. A throwable while reading is reported and posted as a failure, and a transport
 * failure is posted as a network error.
 */
package cn.evvitra.ad.total.mix;

import android.text.TextUtils;

import cn.evvitra.ad.total.mix.base.utils.network.ok.HttpRequestUtil;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import okhttp3.ResponseBody;

public final class AdVastCallback implements Callback {
    public final AdResultCallback listener;

    public AdVastCallback(StringResultCallback listener) {
        this.listener = listener;
    }

    @Override
    public final void onResponse(Call call, Response response) {
        try {
            // isSuccessful is only logged, so a non-2xx response that still carries text is handed
            // on the same way as a success.
            EvvitraLog.log("getAdVastData onResponse isSuccessful: " + response.isSuccessful());
            ResponseBody body = response.body();
            if (body != null) {
                // string() reads the whole stream once; an I/O error here lands in the catch
                // below.
                String content = body.string();
                EvvitraLog.log("getAdVast DataonResponse body: " + content);
                if (TextUtils.isEmpty(content)) {
                    HttpRequestUtil.a.post(new NoFillRunnable(this));
                } else {
                    EvvitraLog.log("getAdVastData onResponse url: " + response.request().url());
                    HttpRequestUtil.a.post(new VastBodyTask(this, content));
                }
            } else {
                HttpRequestUtil.a.post(new NoFillNotifier(this));
            }
        } catch (Throwable e) {
            CrashReporter.instance.report(e);
            HttpRequestUtil.a.post(new FailureRunnable(this, e));
            EvvitraLog.log("getAdVastData Exception error: " + e);
        }

    }

    /**
     * OkHttp calls this when no response was produced at all, such as a connection error or a
     * cancel; the error is posted before it is logged.
     */
    @Override
    public final void onFailure(Call call, IOException e) {
        HttpRequestUtil.a.post(new NetworkErrorNotifier(this, e));
        EvvitraLog.log("getAdVastData error " + e);
    }
}
