package cn.evvitra.ad.total.mix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;

/**
 * 信息流布局: 上图下文字(MAIN_TEXT_FLOAT)
 */
public final class TextFloatFeedView extends FeedAdLayout {
    public TextView actionButton;
    public ImageView closeButton;

    public TextFloatFeedView(Context context) {
        super(context);
        try {
            LayoutInflater.from(getContext()).inflate(R.layout.evvitra_globe_ad_feed_under_image_layout, this, true);

            endCardContainer = findViewById(R.id.evvitra_adContainer);
            titleView = findViewById(R.id.evvitra_tv_title_info);
            actionButton = findViewById(R.id.evvitra_tv_action);
            closeButton = findViewById(R.id.evvitra_img_close);
            volumeControl = findViewById(R.id.soundView);
            videoControls = findViewById(R.id.ll_video_sound_layout);
            endCardView = findViewById(R.id.evvitraVideoEndcardView);

            actionButton.setText(getResources().getString(R.string.evvitra_custom_ad_get));
        } catch (Throwable throwable) {
            ErrorReporter.getInstance().report(throwable);
        }
    }

    @Override
    public final void bindView(View adView, boolean isVideo, boolean muteModel,
                               int loop, final EvvitraResponseLocalBean specs, final AdEventCallback presenter) {
        super.bindView(adView, isVideo, muteModel, loop, specs, presenter);
        try {
            if (closeButton != null) {
                closeButton.setOnClickListener(new CloseClickListener(this, presenter));
            }
            ClickTracker clickTracker = new ClickTracker(actionButton);
            actionButton.setOnClickListener(new ButtonClickListener3(presenter, clickTracker));
        } catch (Throwable throwable) {
            ErrorReporter.instance.report(throwable);
        }
    }

    @Override
    public final void onEvent(ClickType eventType) {
        try {
            if (presenter != null)
                presenter.onEvent(eventType);
        } catch (Throwable throwable) {
            ErrorReporter.instance.report(throwable);
        }
    }

    @Override
    public final void release() {
        try {
            removeAllViews();
        } catch (Throwable throwable) {
            ErrorReporter.instance.report(throwable);
        }
    }
}
