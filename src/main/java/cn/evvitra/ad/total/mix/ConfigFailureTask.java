/*
 * Runs the failure path of a config request: when the request has a callback and an IOException is
 * present, it builds a report record coded 10004 with the elapsed time and the exception message,
 * then passes the callback an error with the same code and message.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

import java.io.IOException;

public final class ConfigFailureTask implements Runnable {
    public final ConfigRequestCallback task;
    public final IOException error;

    public ConfigFailureTask(ConfigRequestCallback task, IOException error) {
        this.task = task;
        this.error = error;
    }

    @Override
    public final void run() {
        // If either the callback or the error is null, nothing is reported and the callback is not
        // called.
        if (task.callback != null && error != null) {
            // Elapsed time is now minus requestStartTime; for example, a start of 1000 and a
            // current time of 1350 records 350 ms.
            AdReportRecord record = new AdReportRecord(
                    task.configUrl,
                    task.requestStartTime,
                    0,
                    10004,
                    System.currentTimeMillis() - task.requestStartTime,
                    "menta_config",
                    false,
                    error.getMessage()
            );
            task.callback.onFailure(
                    new EvvitraAdBaseError(
                            10004,
                            error.getMessage()
                    ),
                    record
            );
        }
    }
}
