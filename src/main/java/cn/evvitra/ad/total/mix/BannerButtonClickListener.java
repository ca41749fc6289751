package cn.evvitra.ad.total.mix;

import android.view.View;

import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;

/**
 * Banner行为按钮点击
 */
public final class BannerButtonClickListener implements View.OnClickListener {
    public final NativeDataHolder nativeHolder;
    public final ClickTracker clickTracker;

    public BannerButtonClickListener(NativeDataHolder holder, ClickTracker clickTracker) {
        this.nativeHolder = holder;
        this.clickTracker = clickTracker;
    }

    /**
     * Unlike the image click, the button click is not gated by the hotspot switch.
     */
    @Override
    public final void onClick(View v) {
        NativeDataHolder holder = this.nativeHolder;
        if (holder != null) {
            ClickType clickType = new ClickType("click", clickTracker.getClickData(), "main", "button");
            try {
                EvvitraLog.log("EvvitraCustomBannerAdManager onAdButtonClick");
                EvvitraResponseLocalBean responseBean = holder.target.localBean;
                if (responseBean != null) {
                    AdClickReporter.reportClick(responseBean);
                    EvvitraBannerAdView.handleAdClick(holder.target, clickType, responseBean.getDeeplink(), responseBean.getLdp());
                }
            } catch (Throwable e) {
                ErrorReporter.instance.report(e);
            }
        }
    }
}
