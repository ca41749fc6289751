/*
 * Builds a tracking record for a failed request and, when run, passes it with an error to the
 * callback.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

/**
 * 将请求异常以错误码 10005 回调给调用方
 *
 */
public final class ErrorReportTask implements Runnable {

    public final String requestId;
    public final Throwable error;
    public final ConfigCallback callback;

    public final long startTime;

    public ErrorReportTask(AdRequest callback, String requestId, long startTime, Throwable error) {
        this.callback = callback;
        this.requestId = requestId;
        this.startTime = startTime;
        this.error = error;

    }

    @Override
    public final void run() {
        if (callback != null) {

            // Duration is measured at run time: a startTime of 1000 with the clock at 1250 gives
            // 250 ms; state is 0, source is adx_api and success is "0".
            AdReportRecord record = new AdReportRecord(requestId, startTime, 0, 10005,
                    System.currentTimeMillis() - startTime,
                    "adx_api", false, error.getMessage());

            callback.onError(new EvvitraAdBaseError(10005,error.getMessage()), record);
        }
    }
}
