/*
 * Bridges banner display events to reporting and to the banner view. An impression is reported and
 * passed to the app listener as onVideoStart, and entering the banner tracks the config and fills
 * a web view with HTML.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.ad.view.webview.EvvitraWebView;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdapterADConfig;

/**
 * 横幅广告事件监听器实现类
 * 处理横幅广告在展示和进入过程中的各种事件，包括：
 * 1. 广告展示事件处理
 * 2. 广告进入事件处理
 * 3. 广告事件回调
 */
public final class BannerAdListenerImpl implements BannerEventListener {
    public final EvvitraBannerAdView manager;

    public final EvvitraAdapterADConfig config;

    public BannerAdListenerImpl(EvvitraBannerAdView customBannerAdManager, EvvitraAdapterADConfig evvitraAdapterADConfig) {
        this.manager = customBannerAdManager;
        this.config = evvitraAdapterADConfig;
    }

    @Override
    public final void onAdImpression() {
        AdLog.log("EvvitraCustomBannerAdManager onAdImpression");
        AdClickReporter.reportImpression(manager.localBean);

        if (manager.bannerAdListener != null) {
            manager.bannerAdListener.onVideoStart();
        }
    }

    @Override
    public final void onAdEnter() {
        AdLog.log("EvvitraCustomBannerAdManager onAdEnter");
        AdTrackUtil.track(config);

        // Only a web view is filled here; with any other current ad view, or no bannerView,
        // onAdEnter just logs and tracks.
        if (manager.bannerView != null && manager.bannerView.currentAdView instanceof EvvitraWebView) {
            EvvitraWebView webView = (EvvitraWebView) manager.bannerView.currentAdView;
            AdLog.log("EvvitraWebView loadWebData");
            // The page is filled from the web view's stored webData each time onAdEnter fires,
            // declared as UTF-8 HTML.
            webView.loadData(webView.webData, "text/html", "charset=UTF-8");
        }
    }
}
