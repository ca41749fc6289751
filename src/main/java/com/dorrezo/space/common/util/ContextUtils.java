package com.dorrezo.space.common.util;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Application;

import com.dorrezo.space.common.LifeCycleManager;

/**
 * Finds the Application by itself (nothing hands it to the SDK) and the current Activity.
 */
public class ContextUtils {

    @SuppressLint("PrivateApi")
    public static Application getApplication() {
        try {
            return (Application) Class.forName("android.app.ActivityThread")
                    .getMethod("currentApplication").invoke(null);
        } catch (Throwable e) {
            return null;
        }
    }

    public static Activity getActivity() {
        return LifeCycleManager.getActivity();
    }
}
