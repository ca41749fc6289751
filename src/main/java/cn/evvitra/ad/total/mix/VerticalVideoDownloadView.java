/*
 * Vertical video layout for download-style ads. The constructor inflates its layout into this view
 * and then looks up the child views. bind shows the action button only for video ads and hands the
 * video view, a shared config, the layout type and the video model to the download layout, with an
 * AdLoadResult callback. It then wires the action button to a click handler that shares a
 * ClickTracker. setImageGravity passes the gravity on to the end card. Each step catches
 * throwables and reports them instead of throwing.
 */
package cn.evvitra.ad.total.mix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;
import cn.evvitra.ad.total.mix.ad.interstitial.EvvitraCustomInterstitialActivity;
import cn.evvitra.ad.total.mix.ad.interstitial.model.EvvitraAdClosedView;
import cn.evvitra.ad.total.mix.ad.reward.EvvitraVideoEndCardView;
import cn.evvitra.ad.total.mix.ad.vastvideo.VideoModel;
import cn.evvitra.ad.total.mix.ad.view.video.EvvitraDownloadVideoLayout;

public final class VerticalVideoDownloadView extends ImageGravityFrameLayout {
    public AdState adState = new AdState();

    public FrameLayout adContainer;

    public EvvitraDownloadVideoLayout downloadLayout;

    public EvvitraAdClosedView closedView;
    public EvvitraVideoEndCardView endCardView;
    public TextView actionButton;
    public InterstitialVideoCallback listener;
    public boolean closedVoice;


    public VerticalVideoDownloadView(Context context, int height) {
        super(context);
        try {
            // Attaching to this view makes the inflated children its own, which is why bindViews
            // can find them; inflation must therefore come before bindViews.
            LayoutInflater.from(getContext()).inflate(R.layout.evvitra_cn_ad_custom_style_video_download_vertical, this, true);

            bindViews();

        } catch (Throwable throwable) {
            ErrorReporter.getInstance().report(throwable);
        }
    }

    /**
     * An id missing from the inflated layout leaves its field null.
     */
    public final void bindViews() {
        try {
            adContainer = findViewById(R.id.fl_evvitra_ad_view);
            downloadLayout = findViewById(R.id.evvitra_download_videolayout);
            closedView = findViewById(R.id.evvitra_ad_closed);
            endCardView = findViewById(R.id.evvitraVideoEndcardView);
            actionButton = findViewById(R.id.evvitra_ad_action_button);
        } catch (Throwable throwable) {
            ErrorReporter.instance.report(throwable);
        }
    }

    @Override
    public void setImageGravity(int gravity) {
        try {
            // Without an end card view, the gravity is ignored.
            if (endCardView != null) {
                endCardView.setImageGravity(gravity);
            }
        } catch (Throwable throwable) {
            ErrorReporter.instance.report(throwable);
        }

    }

    public final void bind(EvvitraResponseLocalBean adData, View videoView, int layoutType, InterstitialVideoCallback listener) {
        // Returns before storing the listener, so a call with a null video view or null data keeps
        // any previous listener.
        if (videoView == null || adData == null) return;
        try {
            this.listener = listener;

            // 显示或隐藏按钮
            if(adData.isVideo()) {
                if (actionButton != null) actionButton.setVisibility(VISIBLE);

            } else {
                if (actionButton != null) actionButton.setVisibility(GONE);

            }
            // 统一渲染
            VideoModel videoModel = adData.getVideoModel();


            // Reads the static adConfig of EvvitraCustomInterstitialActivity, so the config passed
            // is whatever that class holds when bind runs.
            downloadLayout.bindVideo(videoView, EvvitraCustomInterstitialActivity.adConfig, layoutType, videoModel, this.listener, new AdLoadResult(this, adData));

            // The tracker and the click handler both work on the same action button.
            ClickTracker clickTracker = new ClickTracker(actionButton);
            // Runs only after bindVideo returns; if an earlier step throws, the catch reports it
            // and the button is left without a click listener.
            actionButton.setOnClickListener(new ClickHandler(this, clickTracker));

        } catch (Throwable throwable) {

            ErrorReporter.instance.report(throwable);
        }
    }
}
