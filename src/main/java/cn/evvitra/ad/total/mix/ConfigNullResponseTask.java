package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

/**
 * A config request without a response: reported as NO_FILL_BODY.
 */
public final class ConfigNullResponseTask implements Runnable {
    public final ConfigRequestCallback task;

    public ConfigNullResponseTask(ConfigRequestCallback task) {
        this.task = task;
    }

    @Override
    public final void run() {
        if (task.callback != null) {
            EvvitraAdBaseError error = EvvitraAdBaseError.NO_FILL_BODY;
            AdReportRecord record = new AdReportRecord(task.configUrl, task.requestStartTime, 0, error.getErrorCode(),
                    System.currentTimeMillis() - task.requestStartTime, "menta_config", false, error.getErrorMessage());
            task.callback.onError(error, record);
        }
    }
}
