/*
 * Reports a failed config request: run() builds an AdReportRecord with the config URL, the start
 * time, code 10005, the elapsed time and the exception message, then calls onFail with a matching
 * 10005 error; nothing happens when the callback is null.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

/**
 * 网络错误 Runnable
 */
public final class ErrorRunnable implements Runnable {

    public final ConfigRequestCallback task;
    public final Throwable e;

    public ErrorRunnable(ConfigRequestCallback task, Throwable e) {
        this.task = task;
        this.e = e;
    }

    @Override
    public final void run() {
        if (task.callback != null) {
            // Elapsed time is measured when run() executes, so a start at 1000 ms and a run at
            // 1350 ms give 350.
            AdReportRecord adReportRecord = new AdReportRecord(task.configUrl,
                    task.requestStartTime,
                    0,
                    10005,
                    System.currentTimeMillis() - task.requestStartTime,
                    "menta_config",
                    false,
                    e.getMessage());
            task.callback.onFail(new EvvitraAdBaseError(10005, e.getMessage()), adReportRecord);
        }
    }
}
