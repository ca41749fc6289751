/*
 * One-shot lifecycle callback that resumes deferred initialization. On the first activity creation
 * while the manager is waiting, it clears the flag, unregisters itself and starts the private
 * init.
 */
package com.dorrezo.space.code;

import android.app.Activity;
import android.os.Bundle;

import com.dorrezo.space.common.LifeCycleManager;

public class InitActivityCallback extends ActivityLifecycleAdapter {

    public final InitManager initManager;

    public InitActivityCallback(InitManager manager) {
        this.initManager = manager;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (initManager.waitingForActivity) {
            // The flag is cleared before init starts, so a second activity creation does not run
            // init again.
            initManager.waitingForActivity = false;
            LifeCycleManager.removeOnActivityLifecycleCallback(this);
            initManager.runPrivateInit();
        }
    }
}
