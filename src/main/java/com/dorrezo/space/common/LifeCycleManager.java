/*
 * Static facade over the single AppLifecycleTracker instance. Callers add or remove
 * activity-lifecycle callbacks and foreground/background listeners, and read the current activity,
 * last referrer and foreground flag that the tracker keeps. registerLifecycleCallback must be
 * called with the Application for the tracker to receive any events; the other methods only read
 * or change the tracker's lists and fields.
 */
package com.dorrezo.space.common;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Bundle;

import com.dorrezo.space.code.AppLifecycleTracker;

import java.lang.ref.SoftReference;

public class LifeCycleManager {

    private LifeCycleManager() {

    }


    /**
     * Null callbacks and callbacks already in the list are ignored, so the same instance is not
     * added twice.
     */
    public static void addOnActivityLifecycleCallback(OnActivityLifecycleCallbacks callbacks) {
        AppLifecycleTracker tracker = AppLifecycleTracker.AppLifecycleHolder.INSTANCE;
        if (callbacks != null && !tracker.lifecycleCallbacks.contains(callbacks)) {
            tracker.lifecycleCallbacks.add(callbacks);
        }
    }

    /**
     * A null argument is ignored; removing an instance that was never added changes nothing.
     */
    public static void removeOnActivityLifecycleCallback(OnActivityLifecycleCallbacks callbacks) {
        AppLifecycleTracker tracker = AppLifecycleTracker.AppLifecycleHolder.INSTANCE;
        if (callbacks != null) {
            tracker.lifecycleCallbacks.remove(callbacks);
        }
    }

    /**
     * Same rules as the callback list: null or duplicate listeners are skipped.
     */
    public static void addOnAppStatusChangedListener(OnAppStatusChangedListener listener) {
        AppLifecycleTracker tracker = AppLifecycleTracker.AppLifecycleHolder.INSTANCE;
        if (listener != null && !tracker.appStatusListeners.contains(listener)) {
            tracker.appStatusListeners.add(listener);
        }
    }

    public static void removeOnAppStatusChangedListener(OnAppStatusChangedListener listener) {
        AppLifecycleTracker tracker = AppLifecycleTracker.AppLifecycleHolder.INSTANCE;
        if (listener != null) {
            tracker.appStatusListeners.remove(listener);
        }
    }

    /**
     * The tracker holds the current activity through a SoftReference, so this returns null both
     * when none has been recorded and when the reference has been cleared.
     */
    public static Activity getActivity() {
        SoftReference<Activity> reference = AppLifecycleTracker.AppLifecycleHolder.INSTANCE.currentActivityRef;
        return reference == null ? null : reference.get();
    }

    public static Uri getLastReferrer() {
        return AppLifecycleTracker.AppLifecycleHolder.INSTANCE.referrer;
    }

    /**
     * Delegates to the tracker's activityName, so the returned string is whatever that method
     * builds for the given activity.
     */
    public static String hash(Activity activity) {
        return AppLifecycleTracker.AppLifecycleHolder.INSTANCE.activityName(activity);
    }

    public static boolean isAppForeground() {
        return AppLifecycleTracker.AppLifecycleHolder.INSTANCE.isForeground;
    }

    /**
     * Unregistering first keeps repeated calls from registering the tracker twice, which would
     * deliver every lifecycle event to it more than once.
     */
    public static void registerLifecycleCallback(Application application) {
        AppLifecycleTracker tracker = AppLifecycleTracker.AppLifecycleHolder.INSTANCE;
        application.unregisterActivityLifecycleCallbacks(tracker);
        application.registerActivityLifecycleCallbacks(tracker);
    }

    /**
     * 应用生命周期监听
     */
    public interface OnActivityLifecycleCallbacks {
        void onActivityCreated(Activity activity, Bundle bundle);

        void onActivityStarted(Activity activity);

        void onActivityResumed(Activity activity);

        void onActivityPaused(Activity activity);

        void onActivityStopped(Activity activity);

        void onActivityDestroyed(Activity activity);
    }

    /**
     * 前后台切换监听
     */
    public interface OnAppStatusChangedListener {
        void onForeground(Activity activity, boolean firstOpen);

        void onBackground(Activity activity, boolean stateSaved);
    }
}
