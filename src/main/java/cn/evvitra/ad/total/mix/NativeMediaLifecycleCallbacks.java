/*
 * Ties video playback in a NativeMediaView to the lifecycle of the one activity that view holds.
 * When that activity resumes, the view's resume state is set and a video view restarts if the ad
 * is on screen. When it pauses, the state is cleared and a video view is paused. Events from any
 * other activity, and the remaining lifecycle callbacks, are ignored.
 */
package cn.evvitra.ad.total.mix;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;
import android.view.View;

import cn.evvitra.ad.total.mix.ad.view.video.EvvitraBaseVideoView;

/**
 * EvvitraNativeMediaView 生命周期监听回调
 * 实现 Application.ActivityLifecycleCallbacks 接口，用于获取 Activity 生命周期事件
 */
public final class NativeMediaLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    public final NativeMediaView manager;

    /**
     * 构造函数
     *
     * @param view 原生媒体视图实例
     */
    public NativeMediaLifecycleCallbacks(NativeMediaView view) {
        this.manager = view;
    }

    /**
     * Creation, start, stop, save and destroy carry no playback change, so these stay empty.
     */
    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    /**
     * 当 Activity 恢复时调用
     * 处理视频恢复播放
     *
     * @param activity 恢复的 Activity
     */
    @Override
    public void onActivityResumed(Activity activity) {
        try {
            EvvitraLog.log("EvvitraNativeMediaView onActivityResumed");
            // Lifecycle callbacks of this kind arrive for other activities too, so only the
            // activity stored on the view is acted on. A view with no activity ignores them all.
            if (manager.activity != null && manager.activity.equals(activity)) {
                // 更新恢复状态
                NativeMediaView.handleResumeState(manager, true);
                // The resume state is already updated before this block, so a failure in
                // resumePlay is reported without leaving that state stale.
                try {
                    // Resume also needs the view on screen, while pausing below always pauses a
                    // video view.
                    if (manager.adView instanceof EvvitraBaseVideoView && manager.screenShown) {
                        ((EvvitraBaseVideoView) manager.adView).resumePlay();
                    }
                } catch (Throwable t) {
                    CrashReporter.reporter.report(t);
                }
            }
        } catch (Throwable t) {
            CrashReporter.reporter.report(t);
        }
    }

    /**
     * 当 Activity 暂停时调用
     * 处理视频暂停播放
     *
     * @param activity 暂停的 Activity
     */
    @Override
    public void onActivityPaused(Activity activity) {
        try {
            EvvitraLog.log("EvvitraNativeMediaView onActivityPaused");
            if (manager.activity != null && manager.activity.equals(activity)) {
                // The resume state is cleared before pausing, matching the order used on resume.
                NativeMediaView.handleResumeState(manager, false);
                // Pausing runs in its own try so that a fault in the video view is reported
                // separately from the outer handling.
                try {
                    View mediaView = manager.adView;
                    if (mediaView instanceof EvvitraBaseVideoView) {
                        ((EvvitraBaseVideoView) mediaView).pausePlay();
                    }
                } catch (Throwable t) {
                    CrashReporter.reporter.report(t);
                }
            }
        } catch (Throwable t) {
            CrashReporter.reporter.report(t);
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
