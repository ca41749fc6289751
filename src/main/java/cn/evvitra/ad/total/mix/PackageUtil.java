package cn.evvitra.ad.total.mix;

import android.app.Application;

public abstract class PackageUtil {

    public static String getPackageName(Application application) {
        try {
            return application == null ? "" : application.getPackageName();
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
            return "";
        }
    }
}
