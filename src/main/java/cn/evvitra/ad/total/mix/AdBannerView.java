/*
 * Banner container that inflates a layout with an ad slot, an action button and a close button,
 * then takes a ready ad view through bindAdView. bindAdView wires click handling by the view's
 * concrete type, detaches the view from any earlier parent, centers it full width in the slot and
 * hooks the close button to the holder. Errors in inflation or binding are reported, not thrown,
 * so a failed inflate can leave the view fields null.
 */
package cn.evvitra.ad.total.mix;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evvitra.ad.total.mix.ad.view.webview.EvvitraWebView;

public final class AdBannerView extends BaseFrameLayout {

    public TextView actionButton;
    public LinearLayout adContainer;
    public ImageView closeButton;
    public View currentAdView;

    public AdBannerView(Context context, int themeType) {
        super(context);

        try {
            // Attaching with true makes this banner the parent of the inflated layout, so the ids
            // below are found beneath it.
            LayoutInflater.from(getContext()).inflate(R.layout.evvitra_cn_ad_banner_right_button, this, true);
            adContainer = findViewById(R.id.evvitra_ad_ll_container);
            actionButton = findViewById(R.id.evvitra_ad_action_button);
            closeButton = findViewById(R.id.evvitra_img_close);
        } catch (Throwable e) {
            ErrorReporter.getInstance().report(e);
        }
    }


    public void bindAdView(View adView, NativeDataHolder holder) {
        // A null ad view leaves the banner untouched and currentAdView unchanged.
        if (adView == null) return;

        try {
            currentAdView = adView;
            actionButton.setText(getResources().getString(R.string.evvitra_custom_ad_get));

            // Web ads report clicks through the web listener, with the banner itself as the
            // tracked view, so the action button is hidden.
            if (adView instanceof EvvitraWebView) {
                actionButton.setVisibility(GONE);
                EvvitraWebView webView = (EvvitraWebView) adView;
                ClickTracker clickTracker = new ClickTracker(this);
                webView.setWebListener(new BannerWebListener(holder, clickTracker));
            } else if (adView instanceof ImageAdView) {
                actionButton.setVisibility(VISIBLE);
                ClickTracker clickTracker = new ClickTracker(adView);
                adView.setOnClickListener(new BannerClickListener(holder, clickTracker));
                actionButton.setOnClickListener(new BannerButtonClickListener(holder, clickTracker));
            }

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            params.gravity = android.view.Gravity.CENTER;
            adView.setLayoutParams(params);
            // Android refuses to add a view that still has a parent, so any earlier container is
            // detached first.
            ViewHelper.removeFromParent(adView);

            adContainer.addView(adView);

            closeButton.setOnClickListener(new BannerCloseClickListener(holder));
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }


}
