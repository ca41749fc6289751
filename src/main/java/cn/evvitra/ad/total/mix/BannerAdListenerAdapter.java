/*
 * Bridges AdEventListener events from a loading platform onto one EvvitraBannerAd: a loaded view
 * replaces whatever the banner held, and each event is forwarded to the banner's
 * evvitraBannerListener when one is set. Every handler catches and reports its own throwables, so
 * a failing listener does not propagate into the caller.
 */
package cn.evvitra.ad.total.mix;

import android.view.View;

import cn.evvitra.ad.total.mix.core.banner.EvvitraBannerAd;
import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;

/**
 * Banner适配器
 */
public final class BannerAdListenerAdapter extends AdEventListener {
  public final EvvitraBannerAd bannerAd;//banner

  public BannerAdListenerAdapter(EvvitraBannerAd bannerAd) {
    this.bannerAd = bannerAd;
  }

  @Override
  public final void onAdLoaded(View adView, double price) {
    // The listener still gets onBannerAdLoaded with the price when adView is null, and in that
    // case the banner keeps its previous children.
    try {
      if (null != adView) {
        // Clearing first leaves exactly one ad view inside the banner after each load that
        // delivers a view.
        bannerAd.removeAllViews();
        ViewHelper.prepare(adView);
        bannerAd.addView(adView);
      }
      if (null != bannerAd.evvitraBannerListener) bannerAd.evvitraBannerListener.onBannerAdLoaded(price);
    } catch (Throwable t) {
      CrashReporter.instance.report(t);
    }
  }

  @Override
  public final void onAdFailed(EvvitraAdError error) {
    try {
      if (null != bannerAd.evvitraBannerListener)
        bannerAd.evvitraBannerListener.onBannerAdFailedToLoad(error);
    } catch (Throwable t) {
      CrashReporter.instance.report(t);
    }

  }

  /**
   * Render failures are not forwarded; the banner listener hears nothing for them.
   */
  @Override
  public final void onAdRenderFailed(EvvitraAdError error) {
  }

  @Override
  public final void onAdImpression() {
    try {
      if (null != bannerAd.evvitraBannerListener) {
        bannerAd.evvitraBannerListener.onBannerAdImpression();
      }
    } catch (Throwable t) {
      CrashReporter.instance.report(t);
    }
  }

  @Override
  public final void onAdClosed() {
    try {
      if (null != bannerAd.evvitraBannerListener) {
        bannerAd.evvitraBannerListener.onBannerAdClosed();
      }
    } catch (Throwable t) {
      CrashReporter.instance.report(t);
    }
  }

  @Override
  public final void onAdClicked() {
    try {
      if (null != bannerAd.evvitraBannerListener) bannerAd.evvitraBannerListener.onBannerAdClicked();
    } catch (Throwable t) {
      CrashReporter.instance.report(t);
    }
  }
}
