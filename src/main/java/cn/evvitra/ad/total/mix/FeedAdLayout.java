/*
 * Frame layout base for feed ads that places a supplied image or video view into its container and
 * wires the matching controls, title and listeners. bindView picks the branch by the view's
 * runtime type. Image views hide the video controls and get a click listener. Video views get the
 * volume control, playback settings and a video listener. endCardContainer, videoControls,
 * volumeControl and titleView must be set before bindView, since it uses them without null checks.
 * Any exception is reported rather than thrown.
 */
package cn.evvitra.ad.total.mix;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;
import cn.evvitra.ad.total.mix.ad.reward.EvvitraVideoEndCardView;
import cn.evvitra.ad.total.mix.ad.vastvideo.VideoModel;
import cn.evvitra.ad.total.mix.ad.view.video.EvvitraBaseVideoView;
import cn.evvitra.ad.total.mix.ad.view.video.VolumeControlView;

/**
 * 自定义信息流视图布局管理类
 * 负责信息流广告视图的创建、事件处理和视频控制
 */
public abstract class FeedAdLayout extends FrameLayout implements FeedAdView {
    public View contentView;   // 广告内容视图
    public EvvitraVideoEndCardView endCardView;          // 结束卡片视图
    public LinearLayout endCardContainer;  // 外容器
    public TextView titleView;         // 显示标题
    public LinearLayout videoControls;      // 视频控制容器
    public VolumeControlView volumeControl; // 音量控制视图
    public EvvitraResponseLocalBean responseBean;           // 广告数据对象
    public AdEventCallback presenter;        // presenter
    public boolean videoMode = true;   // 是否为视频模式

    public FeedAdLayout(Context context) {
        super(context);
        // A failure while applying layout params is reported, and the view is still constructed.
        try {
            // 设置布局参数为匹配父容器
            LayoutParams params = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
            );
            params.gravity = Gravity.CENTER;
            setLayoutParams(params);
        } catch (Throwable e) {
            ErrorReporter.getInstance().report(e);
        }
    }

    public abstract void onEvent(ClickType event);

    /**
     * 绑定视图内容和数据
     *
     * @param view          视图内容
     * @param closedVolume  是否关闭音量播放
     * @param isAutoPlay    是否自动播放
     * @param videoIndex    视频索引
     * @param responseBean  广告数据对象
     */
    public void bindView(View view, boolean closedVolume, boolean isAutoPlay, int videoIndex,
                         EvvitraResponseLocalBean responseBean, AdEventCallback presenter) {
        try {
            // Data and presenter are stored before the null check, so a call with a null view
            // still replaces the previous values.
            this.responseBean = responseBean;
            this.presenter = presenter;

            // 验证输入参数
            if (view == null || responseBean == null) {
                return;
            }

            // 设置内容视图
            contentView = view;

            // 将视图从原父容器中移除（如果存在）
            if (view.getParent() instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view.getParent();
                // Detaching first is needed because Android refuses to add a view that already has
                // a parent.
                viewGroup.removeView(view);
            }

            // 设置内容视图的布局参数
            LayoutParams layoutParams = new LayoutParams(
                    LayoutParams.MATCH_PARENT,
                    LayoutParams.WRAP_CONTENT
            );
            layoutParams.gravity = Gravity.CENTER;
            view.setLayoutParams(layoutParams);
            ViewHelper.prepareView(view);

            // 将内容视图添加到容器
            endCardContainer.addView(view);

            // 根据视图类型设置标题和交互
            String title = "";

            // 图片视图处理
            if (view instanceof ImageAdView) {
                // videoMode starts true and only this branch changes it; binding a video later
                // does not set it back.
                videoMode = false;
                AdLog.log("EvvitraCustomFeedAdLayout EvvitraImageView");

                // 隐藏视频控制
                videoControls.setVisibility(GONE);

                // 设置图片视图特性
                ImageAdView imageAdView = (ImageAdView) view;
                // Lets the image view size itself to the image's aspect ratio.
                imageAdView.setAdjustViewBounds(true);

                // 设置点击跟踪器
                ClickTracker clickTracker = new ClickTracker(imageAdView);
                imageAdView.setOnClickListener(new FeedClickListener(this, clickTracker));

                // 获取图片标题
                if (this.responseBean.getEvvitraNativeBean() != null) {
                    title = this.responseBean.getEvvitraNativeBean().getTitle();
                }
            }
            // 视频视图处理
            else if (view instanceof EvvitraBaseVideoView) {
                AdLog.log("EvvitraCustomFeedAdLayout videoVastView");

                // 显示视频控制
                videoControls.setVisibility(VISIBLE);

                EvvitraBaseVideoView videoView = (EvvitraBaseVideoView) view;
                // The model may be null; the title then stays empty and the null model is still
                // passed to the view.
                VideoModel videoModel = this.responseBean.getVideoModel();

                // 获取视频标题
                if (videoModel != null) {
                    title = videoModel.getTitle();
                }

                // 设置音量控制
                volumeControl.setClosedVolume(closedVolume);
                // Volume toggles act on this video view only.
                volumeControl.setVolumeControlListener(new VideoVolumeListener(videoView));

                // 设置视频视图特性
                videoView.setVideoModel(videoModel);
                videoView.setIsAutoPlay(isAutoPlay);
                videoView.setClosedVolumePlay(closedVolume);

                // 设置点击跟踪器和视频监听器
                new ClickTracker(videoView);
                // The caller's videoIndex goes to the listener together with the model and view.
                videoView.setAdVideoListener(new FeedVideoListener(this, videoModel, videoView, videoIndex));
            }

            // 设置标题文本
            if (!TextUtils.isEmpty(title)) {
                // An empty title leaves whatever text titleView already had; a view that is
                // neither image nor video reaches here with an empty title.
                titleView.setText(String.valueOf(title));
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }
}
