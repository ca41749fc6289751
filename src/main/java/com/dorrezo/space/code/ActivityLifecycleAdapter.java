package com.dorrezo.space.code;

import android.app.Activity;
import android.os.Bundle;

import com.dorrezo.space.common.LifeCycleManager;

/**
 * Empty lifecycle callbacks to override one at a time.
 */
public class ActivityLifecycleAdapter implements LifeCycleManager.OnActivityLifecycleCallbacks {
    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
