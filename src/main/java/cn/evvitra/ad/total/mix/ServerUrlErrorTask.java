/*
 * Reports a missing server URL as a failed request: run builds an AdReportRecord for the call and
 * passes it, together with SERVER_URL_IS_EMPTY, to the callback.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

// serverUrl 为空时的错误回调
public final class ServerUrlErrorTask implements Runnable {
    public final ConfigCallback callback;
    public final String url;
    public final long startTime;

    public ServerUrlErrorTask(long s, AdRequest c, String u) {
        url = u;
        startTime = s;
        callback = c;
    }

    @Override
    public final void run() {
        EvvitraAdBaseError error2 = EvvitraAdBaseError.SERVER_URL_IS_EMPTY;
        // Elapsed time is measured when run executes; for example, a start of 1000 ms and a run at
        // 1250 ms give 250.
        AdReportRecord report = new AdReportRecord(url, startTime, 0, error2.getErrorCode(), System.currentTimeMillis() - startTime, "adx_api", false, error2.getErrorMessage());
        callback.onError(error2, report);
    }
}
