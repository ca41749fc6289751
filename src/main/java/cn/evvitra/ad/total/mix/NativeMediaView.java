/*
 * Hosts one ad view, image or video, inside an inflated native layout and tracks whether it is on
 * screen. The constructor inflates the layout, binds clicks or playback through bindAdContent,
 * then moves the ad view into adContainer. initRender installs click handlers on caller views,
 * view-tree observers on the ad view and an Application-wide activity lifecycle callback, which
 * the attach and detach hooks re-register and remove. handleResumeState uses isRectVisible to
 * report exposure once and to start or pause video as the view enters or leaves the screen. The
 * volatile flags screenShown and exposed carry that state between calls.
 */
package cn.evvitra.ad.total.mix;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.Rect;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;
import cn.evvitra.ad.total.mix.ad.reward.EvvitraVideoEndCardView;
import cn.evvitra.ad.total.mix.ad.vastvideo.VideoModel;
import cn.evvitra.ad.total.mix.ad.view.video.EvvitraBaseVideoView;
import cn.evvitra.ad.total.mix.ad.view.video.VolumeControlView;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdapterADConfig;

import java.util.List;

/**
 * 原生媒体广告视图
 */
@SuppressWarnings("ALL")
public final class NativeMediaView extends BaseAdLayout {

    public final Activity activity;
    /**
     * 广告是否正在屏幕上展示
     */
    public volatile boolean screenShown;
    /**
     * 是否已经进行暴光上报
     */
    public volatile boolean exposed;
    public EvvitraVideoEndCardView endCardView;
    public LinearLayout adContainer, soundLayout;
    public VolumeControlView volumeControl;
    public ExposureListener2 exposureListener;
    public View adView;
    /**
     * Read from config in the constructor before bindAdContent runs, which hands it to the volume
     * control and video view. Stays false when config is null.
     */
    public boolean closedVoice;
    public MediaViewLayoutListener layoutListener;
    /**
     * Kept so the same instance can be unregistered before a new registration or on detach.
     */
    public NativeMediaLifecycleCallbacks lifecycleCallback;
    public NativeMediaScrollListener scrollListener;
    public WindowFocusListener windowFocusListener;

    public NativeMediaView(Activity activity, View adView, EvvitraAdapterADConfig config, EvvitraResponseLocalBean localResponse) {
        super(activity);
        this.activity = activity;
        try {
            LayoutInflater.from(getContext()).inflate(R.layout.evvitra_globe_ad_native_layout, this, true);
            adContainer = findViewById(R.id.evvitra_adContainer);
            soundLayout = findViewById(R.id.ll_video_sound_layout);
            endCardView = findViewById(R.id.evvitraVideoEndcardView);
            volumeControl = findViewById(R.id.soundView);
            // adView must be set before bindAdContent, which branches on its type. closedVoice is
            // read before it for the same reason.
            this.adView = adView;
            if (config != null) {
                closedVoice = config.isClosedVoice();
                config.getImageScale();
            }
            //绑定广告视图的点击和视频播放
            bindAdContent(localResponse);
            // A view can have only one parent, so the ad view leaves any current parent first. The
            // -1, -1 sizes are MATCH_PARENT for width and height.
            ViewHelper.detachFromParent(adView);
            adContainer.addView(adView, -1, -1);
        } catch (Throwable e) {
            CrashReporter.getInstance().report(e);
        }
    }

    /**
     * On resume, acts only when isRectVisible is true. The first such call fires onExposure and
     * sets exposed, and video starts only on the change from not shown to shown, so repeated
     * visible calls do nothing more. exposed is set even with no listener attached. If onExposure
     * throws, exposed stays false and the next visible resume tries again. A resume while less
     * than half visible leaves both flags unchanged. On pause, video is paused only if it was
     * shown, and screenShown is cleared either way.
     */
    public static void handleResumeState(NativeMediaView view, boolean isResume) {
        try {
            EvvitraLog.log("EvvitraNativeMediaView isResume=====" + isResume + " isExposure=" + view.exposed);
            if (isResume) {
                boolean isRectVisible = view.isRectVisible();
                EvvitraLog.log("EvvitraNativeMediaView isViewVisible: isRectVisible=" + isRectVisible);
                if (isRectVisible) {
                    EvvitraLog.log("EvvitraNativeMediaView isExposure: " + view.exposed + " isShowScreen=" + view.screenShown);
                    //未暴光时进行暴光处理
                    if (!view.exposed) {
                        try {
                            EvvitraLog.log("EvvitraNativeMediaView exposure ");
                            //通知暴光
                            ExposureListener2 exposureListener = view.exposureListener;
                            if (exposureListener != null) {
                                exposureListener.onExposure();
                            }

                            view.exposed = true;
                        } catch (Throwable e) {
                            CrashReporter.INSTANCE.report(e);
                        }
                    }
                    if (!view.screenShown) {
                        EvvitraLog.log("EvvitraNativeMediaView startVideo=======");
                        try {
                            if (view.adView instanceof EvvitraBaseVideoView) {
                                EvvitraBaseVideoView baseVideoView = (EvvitraBaseVideoView) view.adView;
                                baseVideoView.startVideo();
                            }
                        } catch (Throwable e) {
                            CrashReporter.INSTANCE.report(e);
                        }
                    }
                    view.screenShown = true;
                }
            } else {
                if (view.screenShown) {
                    EvvitraLog.log("EvvitraNativeMediaView pauseVide=o=======");
                    try {
                        if (view.adView instanceof EvvitraBaseVideoView) {
                            EvvitraBaseVideoView baseVideoView = (EvvitraBaseVideoView) view.adView;
                            baseVideoView.pauseVideo();
                        }
                    } catch (Throwable e) {
                        CrashReporter.INSTANCE.report(e);
                    }
                }
                view.screenShown = false;
            }
        } catch (Throwable e) {
            CrashReporter.INSTANCE.report(e);
        }
    }

    /**
     * Wires the click views, the scroll, focus and layout observers on adView, and a lifecycle
     * callback. Each call adds another set of listeners and observers, and replaces the callback.
     */
    public final void initRender(List clickList, ExposureListener2 exposureListener) {
        try {
            this.exposureListener = exposureListener;
            EvvitraLog.log("EvvitraNativeMediaView initRender");
            if (clickList != null && clickList.size() > 0) {
                EvvitraLog.log("EvvitraNativeViewEventManager clickList.size()= " + clickList.size());
                // Null entries are skipped but still use up an index, so the index given to
                // NativeClickListener matches the view's position in clickList.
                for (int i = 0; i < clickList.size(); i++) {
                    View view = (View) clickList.get(i);
                    if (view != null) {
                        // Each view gets its own two-int buffer for its touch listener.
                        int[] ints = new int[2];
                        view.setOnTouchListener(new TouchPositionListener(ints));
                        view.setOnClickListener(new NativeClickListener(i, exposureListener));
                    }
                }
            }
            //视图滚动、焦点与布局监听
            View adView = this.adView;
            if (adView != null) {
                scrollListener = new NativeMediaScrollListener(this);
                windowFocusListener = new WindowFocusListener(this);
                layoutListener = new MediaViewLayoutListener(this);
                adView.getViewTreeObserver().addOnScrollChangedListener(scrollListener);
                adView.getViewTreeObserver().addOnWindowFocusChangeListener(windowFocusListener);
                adView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
            }

            //生命周期监听
            unregisterLifecycleCallback();
            lifecycleCallback = new NativeMediaLifecycleCallbacks(this);
            Context activity = this.activity;
            if (activity != null) {
                ((Application) activity.getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallback);
            }
        } catch (Throwable e) {
            CrashReporter.INSTANCE.report(e);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Unregister then register, so re-attaching after a detach restores the callback without
        // adding it twice. Nothing is registered until initRender has created lifecycleCallback.
        unregisterLifecycleCallback();
        if (activity != null && lifecycleCallback != null) {
            ((Application) activity.getApplicationContext()).registerActivityLifecycleCallbacks(lifecycleCallback);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops activity events while the view is off the window, and onAttachedToWindow restores
        // them.
        unregisterLifecycleCallback();
        super.onDetachedFromWindow();
    }

    private void unregisterLifecycleCallback() {
        if (activity != null && lifecycleCallback != null) {
            ((Application) activity.getApplicationContext()).unregisterActivityLifecycleCallbacks(lifecycleCallback);
        }
    }

    /**
     * 根据广告视图类型绑定点击和视频播放
     */
    public final void bindAdContent(EvvitraResponseLocalBean responseBean) {
        try {
            // Image ads hide the sound controls and get a click listener. Video ads show them and
            // bind the response's video model with autoplay and the closedVoice setting. Any other
            // view type is left unbound. responseBean is read only in the video branch, where a
            // null bean throws and is reported.
            if (adView instanceof ImageAdView) {
                ImageAdView imageAdView = (ImageAdView) adView;
                ClickTracker clickTracker = new ClickTracker(imageAdView);
                imageAdView.setOnClickListener(new ImageClickListener(this, clickTracker));
                EvvitraLog.log("EvvitraNativeMediaView EvvitraImageView");
                soundLayout.setVisibility(View.GONE);
            } else if (adView instanceof EvvitraBaseVideoView) {
                EvvitraLog.log("EvvitraNativeMediaView videoVastView");
                soundLayout.setVisibility(View.VISIBLE);
                EvvitraBaseVideoView videoView = (EvvitraBaseVideoView) adView;
                VideoModel mVideoModel = responseBean.getVideoModel();
                volumeControl.setClosedVoice(closedVoice);
                volumeControl.setVolumeControlListener(new VideoVolumeListener(videoView));
                videoView.bindVideoModel(mVideoModel);
                videoView.setIsAutoPlay(true);
                videoView.setClosedVolumePlay(closedVoice);
                ClickTracker clickTracker = new ClickTracker(videoView);
                videoView.setAdVideoListener(new VideoAdListener2(this, mVideoModel, videoView));
            }
        } catch (Throwable e) {
            CrashReporter.INSTANCE.report(e);
        }
    }

    /**
     * 显示视频结束卡片
     */
    public final void showEndCard() {
        if (endCardView != null) {
            endCardView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 可见面积是否不小于视图面积的一半
     */
    public final boolean isRectVisible() {
        try {
            if (adView == null) {
                return false;
            }
            int width = adView.getWidth();
            int height = adView.getHeight();

            EvvitraLog.log("EvvitraNativeMediaView isRectVisible: width()=" + width + " height=" + height);
            // A view not yet laid out has zero size and counts as not visible.
            if (height == 0 || width == 0) {
                return false;
            }
            Rect rect = new Rect();
            boolean isShown = adView.isShown();
            boolean isLocalVisibleRect = adView.getLocalVisibleRect(rect);
            EvvitraLog.log("EvvitraNativeMediaView isRectVisible: isShown=" + isShown + " isLocalVisibleRect=" + isLocalVisibleRect);
            if (isShown && isLocalVisibleRect) {
                EvvitraLog.log("EvvitraNativeMediaView isRectVisible: width * height=" + width * height + " (rect.right - rect.left) * (rect.bottom - rect.top)=" + (rect.right - rect.left) * (rect.bottom - rect.top) + " 左移一位=" + ((rect.right - rect.left) * (rect.bottom - rect.top) << 1));
                // Compares the full area with twice the visible area, avoiding a division. For a
                // 200x100 view the area is 20000. A visible rect of 200x50 gives 10000 << 1 =
                // 20000, so exactly half returns true, while 200x49 gives 19600 and returns false.
                return (width * height) <= ((rect.right - rect.left) * (rect.bottom - rect.top) << 1);

            }
        } catch (Throwable e) {
            CrashReporter.INSTANCE.report(e);
        }
        return false;
    }
}
