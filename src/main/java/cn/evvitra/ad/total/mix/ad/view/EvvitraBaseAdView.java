package cn.evvitra.ad.total.mix.ad.view;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.evvitra.ad.total.mix.AdMediaHolder;
import cn.evvitra.ad.total.mix.BannerEventListener;
import cn.evvitra.ad.total.mix.ErrorReporter;
import cn.evvitra.ad.total.mix.EvvitraLog;
import cn.evvitra.ad.total.mix.ScrollVisibilityListener;
import cn.evvitra.ad.total.mix.VideoViewLifecycleCallbacks;
import cn.evvitra.ad.total.mix.ad.view.video.EvvitraBaseVideoView;

/**
 * 广告视图基类: 曝光检测(可见面积不小于一半), 页面生命周期和滚动监听
 */
public class EvvitraBaseAdView extends FrameLayout {
    /**
     * 媒体视图, 页面暂停/恢复时暂停/恢复其中的视频
     */
    public AdMediaHolder mediaHolder;
    /**
     * 曝光监听
     */
    public BannerEventListener exposureListener;
    /**
     * 是否已曝光
     */
    public boolean exposed;
    /**
     * 当前是否可见
     */
    public boolean viewVisible;
    /**
     * 页面是否在前台
     */
    public boolean activityResumed = true;
    public Activity activity;
    /**
     * 最近一次按下的位置
     */
    public int touchX;
    public int touchY;
    public VideoViewLifecycleCallbacks lifecycleCallbacks;
    public ScrollVisibilityListener scrollListener;

    public EvvitraBaseAdView(Context context) {
        super(context);
    }

    public EvvitraBaseAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 初始化视图
     */
    public void initView() {
        initExposure();
    }

    /**
     * 重置曝光状态, 视图重新显示时再次曝光
     */
    public void initExposure() {
        exposed = false;
        viewVisible = false;
    }

    public void setAdExposureListener(BannerEventListener listener) {
        this.exposureListener = listener;
    }

    public void setActivityResumed(boolean resumed) {
        this.activityResumed = resumed;
    }

    public boolean isViewVisible() {
        return viewVisible;
    }

    /**
     * 绑定页面: 监听其生命周期以暂停/恢复视频
     */
    public void attachActivity(Activity activity) {
        try {
            if (activity == null || lifecycleCallbacks != null) {
                return;
            }
            this.activity = activity;
            lifecycleCallbacks = new VideoViewLifecycleCallbacks(this, activity);
            ((Application) activity.getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallbacks);
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        try {
            if (scrollListener == null) {
                scrollListener = new ScrollVisibilityListener(this);
            }
            getViewTreeObserver().addOnScrollChangedListener(scrollListener);
            if (exposureListener != null) {
                exposureListener.onAdEnter();
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        try {
            if (scrollListener != null) {
                getViewTreeObserver().removeOnScrollChangedListener(scrollListener);
            }
            updateVisibility(false);
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        updateVisibility(isRectVisible());
    }

    @Override
    public void onWindowVisibilityChanged(int visibility) {
        super.onWindowVisibilityChanged(visibility);
        updateVisibility(visibility == View.VISIBLE && isRectVisible());
    }

    /**
     * 可见性变化: 首次可见时曝光, 视频随可见性播放/暂停
     */
    public void updateVisibility(boolean visible) {
        try {
            if (visible == viewVisible) {
                return;
            }
            viewVisible = visible;
            EvvitraLog.log("EvvitraBaseAdView updateVisibility=" + visible + " isExposure=" + exposed);
            if (visible && !exposed) {
                exposed = true;
                if (exposureListener != null) {
                    exposureListener.onAdImpression();
                }
            }
            if (mediaHolder != null && mediaHolder.mediaView instanceof EvvitraBaseVideoView) {
                EvvitraBaseVideoView videoView = (EvvitraBaseVideoView) mediaHolder.mediaView;
                if (visible && activityResumed) {
                    videoView.resumeVideo();
                } else {
                    videoView.pauseVideo();
                }
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    /**
     * 可见面积是否不小于视图面积的一半
     */
    public boolean isRectVisible() {
        try {
            int width = getWidth();
            int height = getHeight();
            if (width == 0 || height == 0 || !isShown()) {
                return false;
            }
            Rect rect = new Rect();
            if (!getLocalVisibleRect(rect)) {
                return false;
            }
            return (width * height) <= (rect.width() * rect.height() << 1);
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
        return false;
    }

    /**
     * 释放监听
     */
    public void release() {
        try {
            if (lifecycleCallbacks != null && activity != null) {
                ((Application) activity.getApplicationContext()).unregisterActivityLifecycleCallbacks(lifecycleCallbacks);
            }
            lifecycleCallbacks = null;
            activity = null;
            exposureListener = null;
            mediaHolder = null;
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }
}
