/*
 * Reads the screen density in dots per inch from the application's resources, returning 0 when the
 * application or its resources are missing or the read throws.
 */
package cn.evvitra.ad.total.mix;

import android.app.Application;

public abstract class DisplayDensityUtil {

    public static float getDisplayDensity(Application application) {
        try {
            if (null != application && null != application.getResources()) {
                return application.getResources().getDisplayMetrics().densityDpi;
            }
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
        return 0;
    }
}
