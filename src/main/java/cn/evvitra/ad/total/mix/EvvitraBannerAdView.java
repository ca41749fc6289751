/*
 * A FrameLayout-based banner that fills its parent, holds the ad config and response bean, and
 * renders, clicks and tears down one banner. The constructor sets full-size centered layout
 * params, builds the view with initView and registers an exposure listener. renderBanner picks a
 * template, builds an AdBannerView bound to the supplied view and a NativeDataHolder, and installs
 * a touch listener. handleAdClick records the click type and hands the deep link and landing URL
 * to the click handler. release drops the renderer, beans and children and cancels the click
 * handler's timer.
 */
package cn.evvitra.ad.total.mix;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;
import cn.evvitra.ad.total.mix.ad.view.EvvitraBaseAdView;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdapterADConfig;
import cn.evvitra.ad.total.mix.core.bean.EvvitraServiceConfig;

public final class EvvitraBannerAdView extends EvvitraBaseAdView {
    public final Context context;
    public FeedAdListener bannerAdListener;
    public AdRequestLoader renderer;
    public boolean isAdLoaded = false;
    public AdBannerView bannerView;
    public AdClickHandler clickHandler;
    public EvvitraAdapterADConfig config;
    public EvvitraResponseLocalBean localBean;
    public int currentWidth;
    public int currentHeight;
    public static final int DEFAULT_MODE = 0;

    public EvvitraBannerAdView(Context context, final EvvitraAdapterADConfig config) {
        super(context);
        this.context = context;
        // Setup failures are reported instead of thrown, so the constructor still returns a view
        // even if part of the setup did not run.
        try {
            this.config = config;
            this.clickHandler = new AdClickHandler();

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
            params.gravity = Gravity.CENTER;
            setLayoutParams(params);

            initView();

            setAdExposureListener(new BannerAdListenerImpl(this, config));

        } catch (Throwable t) {
            ErrorReporter.getInstance().report(t);
        }
    }

    public void setBannerAdListener(FeedAdListener listener) {
        this.bannerAdListener = listener;
    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        AdTrackUtil.reportAttached(this.config, "EvvitraCustomBannerAdManager");
    }

    /**
     * 释放资源
     */
    public final void release() {
        // The renderer is released before its reference is dropped. After release, config and
        // clickHandler are null, so handleAdClick skips the steps that depend on them.
        try {
            if (renderer != null) {
                renderer.release();
                renderer = null;
            }

            if (config != null) {
                config = null;
            }

            if (localBean != null) {
                localBean = null;
            }

            removeAllViews();

            if (clickHandler != null) {
                clickHandler.cancelTimer();
                clickHandler = null;
            }

            // Cleared so the view reads as not loaded once its content is gone.
            isAdLoaded = false;

        } catch (Throwable t) {
            ErrorReporter.CrashReporter.report(t);
        }
    }

    /**
     * 处理广告点击事件
     */
    public static void handleAdClick(EvvitraBannerAdView banner, ClickType clickType, String deeplink, String ldp) {
        // Each step checks its own field for null because release clears config and clickHandler,
        // and any exception is reported rather than thrown.
        try {
            EvvitraLog.log("EvvitraCustomBannerAdManager onAdClick");

            if (banner.config != null) {
                // The click type is stored on the shared config, where code that reads
                // getEvvitraADClickType can find it afterwards.
                banner.config.setEvvitraADClickType(clickType);
            }

            // 调用banner广告监听器的点击回调
            if (banner.bannerAdListener != null) {
                banner.bannerAdListener.onVideoComplete();
            }

            if (banner.clickHandler != null) {
                // Both the deep link and the landing page URL are passed, and the handler chooses
                // between them.
                banner.clickHandler.handleClickWithFallback(banner.context, banner.config, deeplink, ldp);
            }

        } catch (Throwable t) {
            ErrorReporter.CrashReporter.report(t);
        }
    }

    /**
     * 渲染Banner广告
     */
    public static void renderBanner(EvvitraBannerAdView banner, View view) {
        // Clears the banner and chooses a template for its config. When the template has a main
        // part, it creates a mode-0 AdBannerView bound to the given view and adds it, filling the
        // banner and centered.
        try {
            // 清除之前的渲染内容
            banner.removeAllViews();

            // 创建Banner渲染数据Holder
            NativeDataHolder dataHolder = new NativeDataHolder(banner);

            // 选择广告模板
            EvvitraServiceConfig.DataBean.TemplatesBean templatesBean = TemplateSelector.select(banner.config);

            // 设置广告配置的模板ID
            if (templatesBean != null) {
                // The template id is written to the config as text, for example id 12 becomes
                // "12".
                banner.config.setTemplate(String.valueOf(templatesBean.getId()));
            }

            // 获取模板
            if (templatesBean != null) {
                EvvitraServiceConfig.DataBean.TemplatesBean.MainBean mainTemplate = templatesBean.getMain();

                if (mainTemplate != null) {
                    String template = mainTemplate.getStyle();
                    // Every style, including unknown ones, uses the same layout, and a null style
                    // throws from the string switch and goes to the catch below.
                    switch (template) {
                        case "BANNER_LEFT_IMAGE_RIGHT_BUTTON":
                        default:
                            banner.bannerView = new AdBannerView(banner.context, 0);
                            break;
                    }

                    // 绑定视图和数据
                    banner.bannerView.bindAdView(view, dataHolder);

                    // 将Banner视图添加到容器中
                    FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
                    params.gravity = Gravity.CENTER;
                    banner.bannerView.setLayoutParams(params);
                    // The banner is cleared again and the new view is detached from any former
                    // parent, because addView throws for a child that already has a parent.
                    banner.removeAllViews();
                    ViewHelper.removeFromParent(banner.bannerView);
                    banner.addView(banner.bannerView);
                }

                // 设置触摸监听器用于点击事件处理
                banner.setOnTouchListener(new BannerTouchListener(banner));
            }

        } catch (Throwable t) {
            ErrorReporter.CrashReporter.report(t);
        }
    }

}
