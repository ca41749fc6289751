package cn.evvitra.ad.total.mix;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdapterADConfig;

/**
 * 自定义开屏布局: 容器(evvitra_cn_ad_splash_view)中放开屏主视图 SplashAdView
 */
public final class CustomSplashView extends FrameLayout {
    public final Context context;
    public final EvvitraResponseLocalBean responseBean;
    public final SplashVideoListener videoListener;
    public EvvitraAdapterADConfig adConfig;
    // 开屏布局容器
    public FrameLayout container;
    // 开屏主视图
    public SplashAdView splashMainView;
    // 曝光监听, 进入窗口时回调一次
    public WebViewLoadListener exposureListener;
    public boolean exposed = false;

    public CustomSplashView(Context context, EvvitraResponseLocalBean responseBean, SplashVideoListener videoListener) {
        super(context);
        this.context = context;
        this.responseBean = responseBean;
        this.videoListener = videoListener;
    }

    /**
     * 创建开屏主视图, 绑定广告视图后放入容器
     */
    public final void addAdView(View adView, EvvitraAdapterADConfig config) {
        try {
            splashMainView = new SplashAdView(context, 0);
            splashMainView.bindAd(adView, config.isClosedVoice(), config.getImageScale(), responseBean, videoListener);
            container.addView(splashMainView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    /**
     * 显示开屏布局
     */
    public final void show() {
        setVisibility(View.VISIBLE);
    }

    public final void setAdExposureListener(WebViewLoadListener listener) {
        this.exposureListener = listener;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        // 开屏全屏展示, 进入窗口即曝光
        try {
            if (!exposed && exposureListener != null) {
                exposed = true;
                exposureListener.onRenderSuccess();
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    /**
     * 释放开屏主视图
     */
    public final void release() {
        try {
            if (splashMainView != null) {
                splashMainView.release();
                splashMainView = null;
            }
            exposureListener = null;
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }
}
