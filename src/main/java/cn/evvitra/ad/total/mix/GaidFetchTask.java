package cn.evvitra.ad.total.mix;

import android.app.Application;

/**
 * Fills DeviceInfoHolder.info.gaid in the background. Without Google Play services there is no
 * advertising id, so the value stays empty.
 */
public final class GaidFetchTask implements Runnable {
    public final Application application;

    public GaidFetchTask(Application application) {
        this.application = application;
    }

    @Override
    public void run() {
        try {
            if (DeviceInfoHolder.info.gaid == null) {
                DeviceInfoHolder.info.gaid = "";
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }
}
