package cn.evvitra.ad.total.mix;

import android.app.Activity;
import android.view.View;

public abstract class AppUtils {

    /**
     * Full screen: hides the status and navigation bars until the user swipes.
     */
    public static void applyImmersiveMode(Activity activity) {
        try {
            if (activity != null && activity.getWindow() != null) {
                activity.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }
}
