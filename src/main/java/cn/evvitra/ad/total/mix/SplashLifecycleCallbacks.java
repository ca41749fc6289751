/*
 * Ties splash video playback to the life cycle of the activity showing the splash. When that
 * activity resumes or pauses, the video currently shown in the splash main view is resumed or
 * paused to match. Events from other activities, and all other life cycle callbacks, do nothing.
 * Failures are reported to CrashReporter and never thrown back to the framework.
 */
package cn.evvitra.ad.total.mix;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import cn.evvitra.ad.total.mix.ad.view.video.EvvitraBaseVideoView;

public final class SplashLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final SplashAdManager splashManager;

    public SplashLifecycleCallbacks(SplashAdManager splashManager) {
        this.splashManager = splashManager;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        try {
            EvvitraLog.log("EvvitraCustomSplashManager onActivityResumed activity=" + splashManager.activity + " var1=" + activity);
            // Application lifecycle callbacks fire for every activity, so only the activity stored
            // in splashManager, matched with equals, is acted on.
            if (splashManager.activity != null && splashManager.activity.equals(activity)) {
                // A missing container or main view ends the call with nothing to resume.
                if (splashManager.splashContainer == null) {
                    return;
                }
                if (splashManager.splashContainer.splashMainView == null) {
                    return;
                }
                try {
                    // Only a video view can be resumed; any other kind of currentView is left
                    // alone.
                    if (splashManager.splashContainer.splashMainView.currentView instanceof EvvitraBaseVideoView) {
                        ((EvvitraBaseVideoView) splashManager.splashContainer.splashMainView.currentView).resume();
                    }
                } catch (Throwable throwable) {
                    CrashReporter.instance.report(throwable);
                }
            }
        } catch (Throwable throwable) {
            CrashReporter.instance.report(throwable);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        try {
            EvvitraLog.log("EvvitraCustomSplashManager onActivityPaused activity=" + splashManager.activity + " var1=" + activity);
            if (splashManager.activity != null && splashManager.activity.equals(activity)) {
                if (splashManager.splashContainer == null) {
                    return;
                }
                if (splashManager.splashContainer.splashMainView == null) {
                    return;
                }
                // The inner catch reports a failed pause separately from failures in the checks
                // above. Both are swallowed, so the lifecycle dispatch continues.
                try {
                    if (splashManager.splashContainer.splashMainView.currentView instanceof EvvitraBaseVideoView) {
                        ((EvvitraBaseVideoView) splashManager.splashContainer.splashMainView.currentView).pause();
                    }
                } catch (Throwable throwable) {
                    CrashReporter.instance.report(throwable);
                }
            }
        } catch (Throwable throwable) {
            CrashReporter.instance.report(throwable);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }
}
