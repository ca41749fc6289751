package cn.evvitra.ad.total.mix;

/**
 * Hands a config body to the request's callback, with a success record (HTTP code, elapsed ms).
 */
public final class ConfigSuccessTask implements Runnable {
    public final ConfigRequestCallback task;
    public final String body;
    public final int code;

    public ConfigSuccessTask(ConfigRequestCallback task, String body, int code) {
        this.task = task;
        this.body = body;
        this.code = code;
    }

    @Override
    public final void run() {
        if (task.callback != null) {
            AdReportRecord record = new AdReportRecord(task.configUrl, task.requestStartTime, 0, code,
                    System.currentTimeMillis() - task.requestStartTime, "menta_config", true, "");
            task.callback.onSuccess(body, record);
        }
    }
}
