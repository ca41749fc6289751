/*
 * Turns an IOException from the ADX API request into an error callback on adData.listener,
 * together with an AdReportRecord. The elapsed time is the current time minus adData.startTime;
 * when there is no listener or no exception, nothing happens.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

import java.io.IOException;

public final class AdxErrorRunnable implements Runnable {
    public final AdResponseCallback adData;
    public final IOException error;

    public AdxErrorRunnable(AdResponseCallback adData, IOException e) {
        this.adData = adData;
        error = e;
    }

    @Override
    public final void run() {
        if (adData.listener != null && error != null) {
            AdReportRecord record = new AdReportRecord(adData.requestTag, adData.startTime, 0, 10004,
                    System.currentTimeMillis() - adData.startTime, "adx_api", false, error.getMessage());
            adData.listener.onError(new EvvitraAdBaseError(10004, error.getMessage()), record);
        }
    }
}
