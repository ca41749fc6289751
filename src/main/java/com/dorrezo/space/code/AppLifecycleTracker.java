/*
 * Tracks the app's activities through the platform lifecycle callbacks. It keeps a soft reference
 * to the latest created, started or resumed activity, and a set of started activity keys. The
 * start that makes the set non-empty reports foreground, and the stop that empties it reports
 * background, through postStatus to every status listener. Every lifecycle event except
 * save-instance-state is also forwarded to the registered activity callbacks, skipping null
 * entries. Both listener lists are copy-on-write, so a listener may add or remove listeners while
 * an event is being dispatched.
 */
package com.dorrezo.space.code;

import android.app.Activity;
import android.app.Application;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.dorrezo.space.common.LifeCycleManager;
import com.dorrezo.space.common.util.log.DevLog;

import java.lang.ref.SoftReference;
import java.util.HashSet;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AppLifecycleTracker  implements Application.ActivityLifecycleCallbacks {

    public static final String LOG_TAG = "\u02bd\u02be";

    /**
     * Soft reference, so the tracker does not keep a finished activity alive; readers must expect
     * get() to return null.
     */
    public SoftReference<Activity> currentActivityRef = null;
    /**
     * Keys come from activityName, so two live instances of the same activity class are counted
     * separately.
     */
    public final HashSet<String> startedActivities = new HashSet<>();
    /**
     * True before any activity has started; afterwards it is only changed by postStatus.
     */
    public boolean isForeground = true;
    /**
     * Set after the first stop and never cleared here, so status listeners see false only before
     * any activity has stopped.
     */
    public boolean activityStopped = false;
    public Uri referrer = null;

    public final List<LifeCycleManager.OnAppStatusChangedListener> appStatusListeners = new CopyOnWriteArrayList<>();
    public final List<LifeCycleManager.OnActivityLifecycleCallbacks> lifecycleCallbacks = new CopyOnWriteArrayList<>();

    public static class AppLifecycleHolder {
        public static final AppLifecycleTracker INSTANCE = new AppLifecycleTracker();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        DevLog.logD(LOG_TAG + " onActivityCreated: " + activityName(activity));
        currentActivityRef = new SoftReference<>(activity);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP_MR1) {
            // getReferrer exists from API 22; on older devices referrer keeps its previous value.
            referrer = activity.getReferrer();
        }
        for (LifeCycleManager.OnActivityLifecycleCallbacks cb : lifecycleCallbacks) {
            if (cb != null) {
                cb.onActivityCreated(activity, savedInstanceState);
            }
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (LifeCycleManager.OnActivityLifecycleCallbacks cb : lifecycleCallbacks) {
            if (cb != null) {
                cb.onActivityDestroyed(activity);
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (LifeCycleManager.OnActivityLifecycleCallbacks cb : lifecycleCallbacks) {
            if (cb != null) {
                cb.onActivityPaused(activity);
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivityRef = new SoftReference<>(activity);
        for (LifeCycleManager.OnActivityLifecycleCallbacks cb : lifecycleCallbacks) {
            if (cb != null) {
                cb.onActivityResumed(activity);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        DevLog.logD(LOG_TAG + " onActivityStarted: " + activityName(activity));
        currentActivityRef = new SoftReference<>(activity);
        startedActivities.add(activityName(activity));
        // A size of 1 right after adding means this is the only started activity. For example, A
        // starts (size 1, foreground posted), then B starts (size 2, nothing posted).
        if (startedActivities.size() == 1) {
            postStatus(activity, true);
        }
        for (LifeCycleManager.OnActivityLifecycleCallbacks cb : lifecycleCallbacks) {
            if (cb != null) {
                cb.onActivityStarted(activity);
            }

        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        DevLog.logD(LOG_TAG + " LifecycleCallbacks onActivityStopped: " + activityName(activity));
        startedActivities.remove(activityName(activity));
        // Background is posted only when no started activity remains. Removing an unknown key from
        // an empty set also lands here and posts background again.
        if (startedActivities.isEmpty()) {
            postStatus(activity, false);
        }
        for (LifeCycleManager.OnActivityLifecycleCallbacks cb : lifecycleCallbacks) {
            if (cb != null) {
                cb.onActivityStopped(activity);
            }
        }
        // Set after postStatus has run, so the background report for the first stop still passes
        // stopped as false.
        activityStopped = true;
    }

    public String activityName(Activity activity) {
        // identityHashCode tells instances apart, giving keys such as
        // "com.example.MainActivity@1234567".
        return activity.getClass().getName() + "@" + System.identityHashCode(activity);
    }

    public final void postStatus(Activity activity, boolean foreground) {
        DevLog.logD(LOG_TAG + " postStatus isForeground:" + foreground + ", Activity: " + activity);
        // Updated even when no listener is registered, so isForeground stays current.
        this.isForeground = foreground;
        if (appStatusListeners.isEmpty()) {
            return;
        }
        for (LifeCycleManager.OnAppStatusChangedListener listener : appStatusListeners) {
            boolean stopped = activityStopped;
            if (foreground) {
                listener.onForeground(activity, stopped);
            } else {
                listener.onBackground(activity, stopped);
            }
        }
    }
}
