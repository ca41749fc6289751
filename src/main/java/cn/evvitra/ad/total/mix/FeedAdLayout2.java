/*
 * Container view for a template-based feed ad, laid out full width, wrap-content height and
 * centered. renderFeedAd picks a template from the config, writes its id back to the config and
 * calls settingLayoutStyle to build one of three style views and add it as a child. It then binds
 * the content bean and callback using the config's mute, autoplay and image-scale settings.
 * styleView exists only after settingLayoutStyle has run, so bindView must come after it.
 * Attaching to a window sends a tracking event, and release removes the children and releases the
 * style view.
 */
package cn.evvitra.ad.total.mix;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;
import cn.evvitra.ad.total.mix.ad.view.EvvitraBaseAdView;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdapterADConfig;
import cn.evvitra.ad.total.mix.core.bean.EvvitraServiceConfig;

/**
 * 自定义信息流广告布局
 *
 */
public final class FeedAdLayout2 extends EvvitraBaseAdView implements FeedAdView {
    public Context context;
    public EvvitraAdapterADConfig adConfig;
    public FeedAdLayout styleView;

    public FeedAdLayout2(Context context, EvvitraAdapterADConfig adConfig) {
        super(context);
        try {
            this.adConfig = adConfig;
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.gravity = Gravity.CENTER;
            setLayoutParams(layoutParams);
            this.context = context;
        } catch (Throwable e) {
            CrashReporter.getInstance().report(e);
        }

    }

    @Override
    public final void onAttachedToWindow() {
        super.onAttachedToWindow();
        AdTrackUtil.trackAdEvent(adConfig, "EvvitraCustomFeedAdLayout");
    }

    public final void renderFeedAd(View container, EvvitraAdapterADConfig adConfig, EvvitraResponseLocalBean bean,
                             AdEventCallback callback) {
        // If the container, config or bean is null, nothing is rendered and no error is reported.
        if (container != null && adConfig != null && bean != null) {
            try {

                EvvitraServiceConfig.DataBean.TemplatesBean templatesBean = TemplateSelector.getTemplate(adConfig);
                // Without a template the method returns before any child view is added, so the
                // layout stays empty.
                if (templatesBean == null) {
                    return;
                }

                // The template id is stored on the config as text before the layout is built.
                adConfig.setTemplate(String.valueOf(templatesBean.getId()));
                String template = TemplateSelector.getLayoutStyle(templatesBean);
                settingLayoutStyle(template);
                boolean isMute = adConfig.isClosedVoice();
                boolean autoPlay = adConfig.getAutoPlay();
                int scale = adConfig.getImageScale();

                // Mute, autoplay and scale are read from the same config that supplied the
                // template.
                styleView.bindView(container, isMute, autoPlay, scale, bean, callback);

            } catch (Throwable e) {
                CrashReporter.INSTANCE.report(e);
            }
        }
    }

    /**
     * 根据模板settingLayoutStyle
     *
     * @param template 模板布局样式
     */
    public void settingLayoutStyle(String template) {
        try {
            // With no context, the method returns and no style view is created or added.
            if (getContext() == null) {
                return;
            }

            switch (template) {
                case "MAIN_LEFT_VIDEO_RIGHT_TEXT":
                    styleView = new LeftImageFeedView(context);
                    break;
                case "MAIN_LEFT_TEXT_RIGHT_VIDEO":
                    styleView = new FeedRightImageView(context);
                    break;
                case "MAIN_TEXT_FLOAT":
                    styleView = new TextFloatFeedView(context);
                    break;
                // Any unknown template falls back to the same left-image view as the video-left
                // case.
                default:
                    styleView = new LeftImageFeedView(context);
                    break;
            }
            styleView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
            ViewHelper.setupView(styleView);
            // Each call adds a new child view; this method never removes earlier children.
            addView(styleView);

        } catch (Throwable e) {
            CrashReporter.INSTANCE.report(e);
        }
    }


    @Override
    public final void release() {
        try {

            // Children are detached first, and then the style view releases its own resources.
            this.removeAllViews();
            if (styleView != null) {
                styleView.release();
            }
        } catch (Throwable e) {
            CrashReporter.INSTANCE.report(e);
        }
    }
}
