/*
 * Runnable that turns a failed config request into a failure report, then hands the report and an
 * error with the same code and message to the callback. With no callback it does nothing.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

public final class ConfigFailNotifier implements Runnable {
    public final ConfigCallback callback;
    public final String configUrl;
    public final long startTime;
    public final Throwable error;

    public ConfigFailNotifier(ConfigResponseHandler configResponseHandler, long startTime, Throwable throwable) {
        this.callback = configResponseHandler;
        this.configUrl = "https://api-sg.sdk-config.example/api/v1/config?";
        this.startTime = startTime;
        this.error = throwable;
    }

    @Override
    public final void run() {
        if (callback != null) {
            // Elapsed time is taken when run executes, so it includes any wait before that;
            // started at 1000 and run at 1350 gives 350.
            AdReportRecord report = new AdReportRecord(
                    configUrl,
                    startTime,
                    0,
                    10005,
                    System.currentTimeMillis() - startTime,
                    "menta_config",
                    false,
                    error.getMessage()
            );

            EvvitraAdBaseError otherError = new EvvitraAdBaseError(10005, error.getMessage());
            callback.onFailure(otherError, report);
        }
    }
}
