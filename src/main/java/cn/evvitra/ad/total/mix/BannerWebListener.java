package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;

/**
 * Banner网页点击: 网页回调的 onFail(url) 即一次点击, url 作为落地页
 */
public final class BannerWebListener implements ResultCallback {
    public final NativeDataHolder holder;
    public final ClickTracker clickTracker;

    public BannerWebListener(NativeDataHolder holder, ClickTracker clickTracker) {
        this.holder = holder;
        this.clickTracker = clickTracker;
    }

    @Override
    public void onComplete() {
    }

    @Override
    public void onFail(String url) {
        NativeDataHolder holder = this.holder;
        if (holder == null) {
            return;
        }
        try {
            EvvitraLog.log("EvvitraCustomBannerAdManager onAdWebViewClick");
            EvvitraResponseLocalBean responseBean = holder.target.localBean;
            if (responseBean != null) {
                AdClickReporter.reportClick(responseBean);
                ClickType clickType = new ClickType("click", clickTracker.getClickData(), "main", "admain");
                EvvitraBannerAdView.handleAdClick(holder.target, clickType, "", url);
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }
}
