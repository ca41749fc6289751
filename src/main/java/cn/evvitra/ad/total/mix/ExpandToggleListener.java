/*
 * Click listener that shows or hides the splash view's tip text; any state other than VISIBLE,
 * including INVISIBLE, is switched to VISIBLE.
 */
package cn.evvitra.ad.total.mix;

import android.view.View;

public final class ExpandToggleListener implements View.OnClickListener {
    public final SplashAdView controller;

    public ExpandToggleListener(SplashAdView splashAdView) {
        this.controller = splashAdView;
    }

    @Override
    public final void onClick(View v) {
        if (controller.tipText.getVisibility() == View.VISIBLE) {
            controller.tipText.setVisibility(View.GONE);
        } else {
            controller.tipText.setVisibility(View.VISIBLE);
        }
    }
}
