package cn.evvitra.ad.total.mix;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * View 工具: 从父布局移除
 */
public abstract class ViewHelper {

    public static void removeFromParent(View view) {
        try {
            if (view != null) {
                ViewParent parent = view.getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view);
                }
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    public static void detachFromParent(View view) {
        removeFromParent(view);
    }

    /**
     * Makes the view ready to be added to a new container: it leaves its old parent first.
     */
    public static void prepare(View view) {
        removeFromParent(view);
    }

    public static void prepareView(View view) {
        removeFromParent(view);
    }

    public static void setupView(View view) {
        removeFromParent(view);
    }

    public static void attach(View view) {
        removeFromParent(view);
    }
}
