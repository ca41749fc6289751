/*
 * Tracks one activity's pause and resume to control an ad view's video. Pause marks the ad view as
 * not resumed and pauses its media view if that view is an EvvitraBaseVideoView. Resume marks it
 * resumed and resumes the video only when the view reports itself visible. Each step sits in
 * nested try blocks, so a failure is reported and never leaves the lifecycle callback.
 */
package cn.evvitra.ad.total.mix;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import cn.evvitra.ad.total.mix.ad.view.EvvitraBaseAdView;
import cn.evvitra.ad.total.mix.ad.view.video.EvvitraBaseVideoView;

public
final class VideoViewLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {
    public final EvvitraBaseAdView controller;
    public final Activity activity;

    public VideoViewLifecycleCallbacks(EvvitraBaseAdView adController, Activity activity) {
        this.controller = adController;
        this.activity = activity;
    }

    @Override
    public void onActivityPaused(Activity activity) {
        try {
            EvvitraLog.log("EvvitraBaseAdView onActivityPaused=====");
            // Activity lifecycle callbacks of this kind arrive for every activity, so only the
            // activity given at construction is acted on; a null stored activity turns off both
            // handlers.
            if (this.activity != null && this.activity.equals(activity)) {
                // The resumed flag is set before the video is touched, so it is updated even if
                // pausing fails.
                controller.setActivityResumed(false);
                // The controller is cast to EvvitraBaseAdView. Any other type throws, and the outer
                // catch reports it.
                EvvitraBaseAdView adView = (EvvitraBaseAdView) controller;
                try {
                    AdMediaHolder mediaHolder = adView.mediaHolder;
                    if (mediaHolder != null) {
                        try {
                            View mediaView = mediaHolder.mediaView;
                            // Media views of any other type are left alone.
                            if (mediaView instanceof EvvitraBaseVideoView) {
                                ((EvvitraBaseVideoView) mediaView).pauseVideo();
                            }
                        } catch (Throwable throwable) {
                            ErrorReporter.CrashReporter.report(throwable);
                        }
                    }
                } catch (Throwable throwable) {
                    ErrorReporter.CrashReporter.report(throwable);
                }
            }
        } catch (Throwable throwable) {
            ErrorReporter.CrashReporter.report(throwable);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        try {
            EvvitraLog.log("EvvitraBaseAdView onActivityResumed=====");
            if (this.activity != null && this.activity.equals(activity)) {
                // The flag is set whether or not the view is visible; only resuming the video
                // depends on visibility.
                this.controller.setActivityResumed(true);
                // When isViewVisible is false, the video is left untouched after the activity
                // resumes.
                if (controller.isViewVisible()) {
                    EvvitraBaseAdView adView = (EvvitraBaseAdView) controller;
                    try {
                        AdMediaHolder mediaHolder = adView.mediaHolder;
                        if (mediaHolder != null) {
                            try {
                                View mediaView = mediaHolder.mediaView;
                                if (mediaView instanceof EvvitraBaseVideoView) {
                                    ((EvvitraBaseVideoView) mediaView).resumeVideo();
                                }
                            } catch (Throwable throwable) {
                                ErrorReporter.CrashReporter.report(throwable);
                            }
                        }
                    } catch (Throwable throwable) {
                        ErrorReporter.CrashReporter.report(throwable);
                    }
                }
            }
        } catch (Throwable throwable) {
            ErrorReporter.CrashReporter.report(throwable);
        }
    }

    /**
     * The remaining lifecycle events are ignored.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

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
