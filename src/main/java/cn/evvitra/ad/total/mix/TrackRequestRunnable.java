package cn.evvitra.ad.total.mix;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fires one tracking GET on the shared client. Only the HTTP code is looked at, and only logged.
 */
public final class TrackRequestRunnable implements Runnable {

    public final VideoTrackRequest request;

    public TrackRequestRunnable(VideoTrackRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        try {
            Request httpRequest = new Request.Builder().url(request.url).get().build();
            HttpClientHolder.client.newCall(httpRequest).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    EvvitraLog.log("submitBehavior " + request.action + " onFailure " + e);
                }

                @Override
                public void onResponse(Call call, Response response) {
                    EvvitraLog.log("submitBehavior " + request.action + " code=" + response.code());
                    response.close();
                }
            });
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }
}
