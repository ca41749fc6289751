/*
 * Bottom bar of the reward video screen, inflated from a layout resource. The constructor runs
 * initViews, which finds the skip button, timer, action button, app icon and volume control and
 * rounds the icon corners. bind makes the bar visible and, when a video model is given, stores the
 * callback and sets click, volume and skip listeners that each hold this view. bind also applies
 * the starting mute state. bind depends on initViews having found the views.
 */
package cn.evvitra.ad.total.mix;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evvitra.ad.total.mix.ad.vastvideo.VideoModel;
import cn.evvitra.ad.total.mix.ad.view.imageview.CircleImageView;
import cn.evvitra.ad.total.mix.ad.view.video.EvvitraTimeView;
import cn.evvitra.ad.total.mix.ad.view.video.VolumeControlView;

/**
 * 激励视频底部视图
 *
 */
public final class RewardDetailBottomView extends BaseFrameLayout {
    public RewardActivityHolder callback;
    public EvvitraTimeView timeView;
    public LinearLayout skipButton;
    public TextView actionButton;
    public VolumeControlView volumeControl;

    public final Context context;

    public RewardDetailBottomView(Context context, int type) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * 初始化控件
     */
    public final void initViews() {
        try {
            // attachToRoot is true, so the inflated children are added directly under this view.
            LayoutInflater.from(context).inflate(R.layout.evvitra_cn_ad_reward_detail_bottom, this, true);
            skipButton = findViewById(R.id.evvitra_ad_skip);
            timeView = findViewById(R.id.evvitra_time_view);
            actionButton = findViewById(R.id.evvitra_ad_action_button);
            CircleImageView appIcon = findViewById(R.id.evvitra_ad_app_icon);
            // 4dp 转换为像素
            int radius;
            if (context != null) {
                try {
                    // Converts 4dp to pixels and rounds: density 2.75 gives 11.5, which becomes
                    // 11, and density 3 gives 12.5, which becomes 12.
                    radius = (int) (context.getResources().getDisplayMetrics().density * 4.0F + 0.5F);
                } catch (Throwable e) {
                    CrashReporter.INSTANCE.report(e);
                    radius = 0;
                }
            } else {
                // Without a context, the icon gets a corner radius of 0.
                radius = 0;
            }
            appIcon.setRadius(radius);
            volumeControl = findViewById(R.id.soundView);
        } catch (Throwable e) {
            CrashReporter.INSTANCE.report(e);
        }
    }

    public final void bind(VideoModel videoAd, boolean isStripShow, boolean isCloseSound, RewardActivityHolder callback) {
        try {
            setVisibility(VISIBLE);
            // The bar is shown even when there is no model, but then no listeners or callback are
            // set.
            if (videoAd == null) {
                return;
            }
            this.callback = callback;
            // The whole bar takes clicks only when isStripShow is true; the action button always
            // gets a listener.
            if (isStripShow) {
                ClickTracker clickTracker = new ClickTracker(this);
                setOnClickListener(new EndCardClickListener(this, clickTracker));
            }
            ClickTracker buttonClickTracker = new ClickTracker(actionButton);
            actionButton.setOnClickListener(new RewardClickListener(this, buttonClickTracker));
            volumeControl.setVolumeControlListener(new RewardVolumeListener(this));
            // The starting mute state is set here directly, without going through the click
            // listener.
            volumeControl.applyVolumeState(isCloseSound);
            skipButton.setOnClickListener(new SkipClickListener(this));
        } catch (Throwable e) {
            CrashReporter.INSTANCE.report(e);
        }
    }
}
