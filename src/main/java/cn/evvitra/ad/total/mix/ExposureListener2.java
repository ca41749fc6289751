package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;
import cn.evvitra.ad.total.mix.base.adapter.EvvitraNativeADEventListener;

/**
 * 原生广告曝光与点击: 上报监测并通知加载回调和使用者的监听
 */
public final class ExposureListener2 {
    public final EvvitraNativeAdMaterialWrapper wrapper;
    public final EvvitraNativeADEventListener listener;

    public ExposureListener2(EvvitraNativeAdMaterialWrapper wrapper, EvvitraNativeADEventListener listener) {
        this.wrapper = wrapper;
        this.listener = listener;
    }

    public final void onExposure() {
        try {
            EvvitraLog.log("EvvitraCustomNativeAdManager onExposure");
            CustomNativeAdManager manager = wrapper.adInfo;
            if (manager.localBean != null) {
                AdClickReporter.reportImpression(manager.localBean);
            }
            if (manager.nativeLoader != null) {
                manager.nativeLoader.onExposure();
            }
            if (listener != null) {
                listener.onExposure();
            }
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    public final void onAdClick(ClickType clickType) {
        try {
            EvvitraLog.log("EvvitraCustomNativeAdManager onAdClick");
            CustomNativeAdManager manager = wrapper.adInfo;
            EvvitraResponseLocalBean localBean = manager.localBean;
            if (localBean != null) {
                AdClickReporter.reportClick(localBean);
                CustomNativeAdManager.handleClick(manager, clickType, localBean.getDeeplink(), localBean.getLdp());
            }
            if (manager.nativeLoader != null) {
                manager.nativeLoader.onClick();
            }
            if (listener != null) {
                listener.onClick();
            }
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }
}
