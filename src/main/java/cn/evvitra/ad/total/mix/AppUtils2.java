package cn.evvitra.ad.total.mix;

import android.app.Activity;
import android.content.Context;

public abstract class AppUtils2 {

    public static void hideSystemUi(Activity activity) {
        AppUtils.applyImmersiveMode(activity);
    }

    public static String getPackageName2(Context context) {
        try {
            return context == null ? "" : context.getPackageName();
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
            return "";
        }
    }
}
