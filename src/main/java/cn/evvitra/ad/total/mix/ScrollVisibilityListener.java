/*
 * On every scroll change in the view tree, recomputes whether the ad view's area is visible and
 * passes that result to updateVisibility. isRectVisible is evaluated twice, once for the log and
 * once for the update.
 */
package cn.evvitra.ad.total.mix;

import android.view.ViewTreeObserver;

import cn.evvitra.ad.total.mix.ad.view.EvvitraBaseAdView;

public final class ScrollVisibilityListener implements ViewTreeObserver.OnScrollChangedListener {
    public final EvvitraBaseAdView adView;

    public ScrollVisibilityListener(EvvitraBaseAdView baseAdView) {
        this.adView = baseAdView;
    }

    @Override
    public final void onScrollChanged() {
        AdLog.log("EvvitraBaseAdView onScrollChanged");
        AdLog.log("EvvitraBaseAdView onScrollChanged isRectVisible()===== " + adView.isRectVisible());
        adView.updateVisibility(adView.isRectVisible());
    }
}
