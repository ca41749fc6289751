/*
 * Wraps one native ad's data, its media view and a material listener, and forwards bidding notices
 * and click-view registration to the loader callback reached through that listener. The
 * constructor stores all three, and the notify methods and registerNativeView reach the loader or
 * ad config by casting the listener to EvvitraNativeAdMaterialWrapper. Each of those methods does
 * nothing once the listener is null. destroy clears the data and listener but not the media view.
 * The notify, register and destroy methods catch any Throwable and pass it to ErrorReporter
 * instead of throwing.
 */
package cn.evvitra.ad.total.mix.base.adapter;

import android.view.View;

import cn.evvitra.ad.total.mix.BaseAdLayout;
import cn.evvitra.ad.total.mix.ErrorReporter;
import cn.evvitra.ad.total.mix.ExposureListener2;
import cn.evvitra.ad.total.mix.NativeAdCallback;
import cn.evvitra.ad.total.mix.NativeAdMaterialListener;
import cn.evvitra.ad.total.mix.NativeMediaView;
import cn.evvitra.ad.total.mix.AdTrackUtil;
import cn.evvitra.ad.total.mix.EvvitraNativeAdMaterialWrapper;

import java.util.List;

public class EvvitraNativeAdvert {
    private EvvitraNativeAdData evvitraNativeAdData;
    private NativeMediaView mediaView;
    /**
     * Gives access to the wrapper's adInfo, where the loader callback and ad config live; destroy
     * sets it to null, which turns both notify methods and registerNativeView into no-ops.
     */
    private NativeAdMaterialListener evvitraNativeAdMaterialListener;
    
    /**
     * 释放引用
     */
    public void destroy() {
        try {
            // Clearing these references makes later notify and register calls skip their work and
            // makes getEvvitraNativeAdData return null; mediaView is not cleared.
            if (evvitraNativeAdData != null) {
                evvitraNativeAdData = null;
            }
            if (evvitraNativeAdMaterialListener != null) {
                evvitraNativeAdMaterialListener = null;
            }
            
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }
    
    /**
     * 通知竞价失败
     */
    public void notifyWinPriceFailure(double winPrice) {
        try {
            if (evvitraNativeAdMaterialListener != null) {
                // The listener must be a EvvitraNativeAdMaterialWrapper; any other type throws here
                // and the error is only reported.
                NativeAdCallback adCallback =
                        ((EvvitraNativeAdMaterialWrapper) evvitraNativeAdMaterialListener).adInfo.nativeLoader;
                // With no loader set, the price is dropped without any report.
                if (adCallback != null) {
                    adCallback.onPriceWin(winPrice);
                }
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }
    
    /**
     * 通知竞价成功
     */
    public void notifyWinPriceSuccess() {
        try {
            if (evvitraNativeAdMaterialListener != null) {
                NativeAdCallback adCallback =
                        ((EvvitraNativeAdMaterialWrapper) evvitraNativeAdMaterialListener).adInfo.nativeLoader;
                if (adCallback != null) {
                    adCallback.onAdExposed();
                }
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }
    
    /**
     * 注册可点击视图
     */
    public void registerNativeView(List<View> clickableViews,
                                   EvvitraNativeADEventListener listener) {
        try {
            if (evvitraNativeAdMaterialListener != null) {
                NativeMediaView view = mediaView;
                EvvitraNativeAdMaterialWrapper wrapper =
                        (EvvitraNativeAdMaterialWrapper) evvitraNativeAdMaterialListener;
                // The inner try reports a tracking or render failure on its own, so it never
                // reaches the outer handler.
                try {
                    AdTrackUtil.track(wrapper.adInfo.adConfig, "EvvitraCustomNativeAdManager");
                    // Tracking has already run at this point, so it happens even when no media
                    // view was given.
                    if (view != null) {
                        view.initRender(clickableViews, new ExposureListener2(wrapper, listener));
                    }
                } catch (Throwable e) {
                    ErrorReporter.instance.report(e);
                }
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }
    
    public EvvitraNativeAdvert(EvvitraNativeAdData evvitraNativeAdData,
                             NativeMediaView nativeMediaView,
                             NativeAdMaterialListener evvitraNativeAdMaterialListener) {
        this.evvitraNativeAdData = evvitraNativeAdData;
        this.mediaView = nativeMediaView;
        this.evvitraNativeAdMaterialListener = evvitraNativeAdMaterialListener;
    }
    
    /**
     * Returns the stored NativeMediaView as a BaseAdLayout, still available after destroy.
     */
    public BaseAdLayout getMediaView() {
        return mediaView;
    }
    
    public EvvitraNativeAdData getEvvitraNativeAdData() {
        return evvitraNativeAdData;
    }
}
