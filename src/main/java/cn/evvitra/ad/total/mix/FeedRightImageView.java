/*
 * Builds a feed ad view with the image on the right: the constructor inflates the layout into this
 * view and assigns the base class's view fields from its children. bindView first runs the base
 * binding, then attaches a close listener and a click listener on the action text. onEvent passes
 * click types to the presenter when one is set.
 */
package cn.evvitra.ad.total.mix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;

public final class FeedRightImageView extends FeedAdLayout {
    public TextView actionText;
    public ImageView closeButton;

    @Override
    public void release() {
        // Only the inflated children are detached. The field references assigned in the
        // constructor still point at them.
        try {
            removeAllViews();
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }


    public FeedRightImageView(Context context) {
        super(context);
        try {
            new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            // Inflating with attach set to true makes the views children of this layout, so the
            // findViewById calls below can find them.
            LayoutInflater.from(getContext())
                    .inflate(R.layout.evvitra_globe_ad_feed_right_image_layout, this, true);
            // An id missing from the layout leaves its field null. If actionText ends up null, the
            // setText call throws and is reported, and construction still completes.
            endCardContainer = findViewById(R.id.evvitra_adContainer);
            titleView = findViewById(R.id.evvitra_tv_title_info);
            actionText = findViewById(R.id.evvitra_tv_action);
            closeButton = findViewById(R.id.evvitra_img_close);
            volumeControl = findViewById(R.id.soundView);
            videoControls = findViewById(R.id.ll_video_sound_layout);
            endCardView = findViewById(R.id.evvitraVideoEndcardView);
            actionText.setText(getResources().getString(R.string.evvitra_custom_ad_get));
        } catch (Throwable e) {
            ErrorReporter.getInstance().report(e);
        }
    }


    @Override
    public void bindView(View v,
                         boolean isVideo,
                         boolean autoPlay,
                         final int index,
                         final EvvitraResponseLocalBean data,
                         final AdEventCallback o) {
        super.bindView(v, isVideo, autoPlay, index, data, o);
        try {
            // The close button is optional, but actionText is used directly. If it is null, the
            // throw is reported and no click listener is attached.
            if (closeButton != null) {
                closeButton.setOnClickListener(new CloseClickListener(this, o));
            }
            // The tracker wraps the action text view itself, so click info comes from the view
            // that was tapped.
            actionText.setOnClickListener(new ButtonClickListener2(o, new ClickTracker(actionText)));
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }


    @Override
    public void onEvent(ClickType clickType) {
        try {
            // Before a presenter exists, click events are dropped.
            if (presenter != null) {
                presenter.onClick(clickType);
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }
}
