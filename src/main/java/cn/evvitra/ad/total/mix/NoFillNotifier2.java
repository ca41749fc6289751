/*
 * Runnable that reports a no-fill failure to the callback's listener, with a report record timed
 * from the callback's start.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

public final class NoFillNotifier2 implements Runnable {
    public final AdResponseCallback callback;

    public NoFillNotifier2(AdResponseCallback adResponseCallback) {
        this.callback = adResponseCallback;
    }

    @Override
    public final void run() {
        AdResponseCallback adResponseCallback = this.callback;
        // Without a listener the run does nothing.
        if (adResponseCallback.listener != null) {
            EvvitraAdBaseError evvitraAdBaseError = EvvitraAdBaseError.NO_FILL_BODY;
            // The fifth argument is elapsed milliseconds, now minus startTime: a start of 1000 and
            // a now of 1350 give 350.
            AdReportRecord adReportRecord = new AdReportRecord(adResponseCallback.requestTag, adResponseCallback.startTime, 0, evvitraAdBaseError.getErrorCode(), System.currentTimeMillis() - this.callback.startTime, "adx_api", false, evvitraAdBaseError.getErrorMessage());
            this.callback.listener.onFailure(evvitraAdBaseError, adReportRecord);
        }
    }
}
