/*
 * Connects a banner render result to its EvvitraBannerAdView and that view's FeedAdListener. On
 * success it puts the rendered view into the banner, marks the banner loaded, and reports the
 * render with the bean's bid price, then reports the ad as shown. On failure it reports the same
 * error code and message twice, first as a load error and then as a render error. Each callback
 * catches any throwable and sends it to the crash reporter.
 */
package cn.evvitra.ad.total.mix;

import android.view.View;

import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

/**
 * @description: Banner广告渲染回调
 */
public final class BannerAdListener implements AdRenderCallback {
    public final EvvitraBannerAdView bannerManager;
    public final EvvitraResponseLocalBean bean;

    public BannerAdListener(EvvitraBannerAdView bannerManager, EvvitraResponseLocalBean bean) {
        this.bannerManager = bannerManager;
        this.bean = bean;
    }

    @Override
    public final void onRenderSuccess(View mAdView) {
        try {
            EvvitraLog.log("EvvitraCustomBannerAdManager onAdLoaded");
            // A null view counts as nothing to show: no listener is called and isAdLoaded keeps
            // its old value.
            if (mAdView != null) {
                EvvitraBannerAdView.renderBanner(bannerManager, mAdView);
                bannerManager.isAdLoaded = true;
                FeedAdListener feedAdListener = bannerManager.bannerAdListener;
                if (feedAdListener != null) {
                    feedAdListener.onAdRendered(bannerManager, bean.getBidPrice());
                }
                // The listener field is read again before each call, so a listener that
                // onAdRendered clears or replaces decides who gets onAdShown.
                feedAdListener = bannerManager.bannerAdListener;
                if (feedAdListener != null) {
                    feedAdListener.onAdShown();
                }
            }
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    @Override
    public final void onRenderFailure(EvvitraAdBaseError error) {
        try {
            EvvitraLog.log("EvvitraCustomBannerAdManager onAdLoadError");
            FeedAdListener feedAdListener = bannerManager.bannerAdListener;
            if (feedAdListener != null) {
                feedAdListener.onAdError(error.getErrorCode(), error.getErrorMessage());
            }
            // The field is read again here as well, so the render-error call goes to whatever
            // listener is set after onAdError returns.
            feedAdListener = bannerManager.bannerAdListener;
            if (feedAdListener != null) {
                feedAdListener.onAdRenderError(error.getErrorCode(), error.getErrorMessage());
            }
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }
}
