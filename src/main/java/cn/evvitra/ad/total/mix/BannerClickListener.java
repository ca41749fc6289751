/*
 * Handles a tap on a banner. It builds a click record from the tracker. The click is acted on only
 * when the banner's local bean has a native bean and AdConfigManager's isHotspot flag is on. Then
 * it reports the click and passes the deeplink and getLdp value to
 * EvvitraBannerAdView.handleAdClick.
 */
package cn.evvitra.ad.total.mix;

import android.view.View;

import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;

/*
 * Banner监听
 */
public final class BannerClickListener implements View.OnClickListener {
    public final NativeDataHolder nativeHolder;
    public final ClickTracker clickTracker;

    public BannerClickListener(NativeDataHolder holder, ClickTracker clickTracker) {
        this.nativeHolder = holder;
        this.clickTracker = clickTracker;
    }

    @Override
    public final void onClick(View v) {
        NativeDataHolder holder = this.nativeHolder;
        // A null holder makes the tap do nothing.
        if (holder != null) {
            ClickType clickType = new ClickType("click", clickTracker.getTrackingInfo(), "main", "admain");
            try {
                AdLog.log("EvvitraCustomBannerAdManager onAdImageClick");
                EvvitraResponseLocalBean responseBean = holder.target.localBean;
                // With isHotspot off, the tap is dropped even when the response is complete.
                if (responseBean != null && responseBean.getEvvitraNativeBean() != null && AdConfigManager.getInstance().isHotspot) {
                    AdClickReporter.reportClick(holder.target.localBean);
                    EvvitraBannerAdView manager = holder.target;
                    EvvitraBannerAdView.handleAdClick(manager, clickType, manager.localBean.getDeeplink(), holder.target.localBean.getLdp());
                }
            } catch (Throwable e) {
                ErrorReporter.instance.report(e);
            }
        }
    }
}
