package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

/**
 * An ad request that threw while its answer was read: code 10005.
 */
public final class ResponseExceptionTask implements Runnable {
    public final AdResponseCallback task;
    public final Throwable error;

    public ResponseExceptionTask(AdResponseCallback task, Throwable error) {
        this.task = task;
        this.error = error;
    }

    @Override
    public final void run() {
        if (task.listener != null) {
            AdReportRecord record = new AdReportRecord(task.requestTag, task.startTime, 0, 10005,
                    System.currentTimeMillis() - task.startTime, "adx_api", false, error.getMessage());
            task.listener.onError(new EvvitraAdBaseError(10005, error.getMessage()), record);
        }
    }
}
