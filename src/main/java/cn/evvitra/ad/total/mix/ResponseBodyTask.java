package cn.evvitra.ad.total.mix;

/**
 * Hands an ad answer's body to the listener with a success record.
 */
public final class ResponseBodyTask implements Runnable {
    public final AdResponseCallback task;
    public final String body;
    public final int code;

    public ResponseBodyTask(AdResponseCallback task, String body, int code) {
        this.task = task;
        this.body = body;
        this.code = code;
    }

    @Override
    public final void run() {
        if (task.listener != null) {
            AdReportRecord record = new AdReportRecord(task.requestTag, task.startTime, 0, code,
                    System.currentTimeMillis() - task.startTime, "adx_api", true, "");
            task.listener.onSuccess(body, record);
        }
    }
}
