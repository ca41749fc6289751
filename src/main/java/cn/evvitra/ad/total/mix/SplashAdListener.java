/*
 * Adapts one ad source's splash callbacks to the adapter proxy that runs the load and to the app's
 * event listener. Load results count only while the proxy reports the load as unfinished. A
 * rendered ad stores its price and view in the response data and hands that data to the proxy. An
 * error marks the data failed and asks the proxy to check whether adapters are finished. Handled
 * display events count only once loadFinished is set, when they are tracked and forwarded. Every
 * handler reports exceptions instead of throwing.
 */
package cn.evvitra.ad.total.mix;

import android.widget.FrameLayout;

import cn.evvitra.ad.total.mix.core.bean.AdResponseData;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdapterADConfig;
import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;

public final class SplashAdListener implements FeedAdListener {

    /**
     * Its loadFinished flag and isLoadNotFinished check decide which phase an event belongs to,
     * and both are read at each event.
     */
    public final AdapterProxy manager;
    /**
     * Per-source record that this listener fills in with load state, price, view and error
     * details; it also supplies the exposure and tracking info used in reports.
     */
    public final AdResponseData adState;
    public final EvvitraAdapterADConfig adConfig;
    public final AdEventListener listener;

    public SplashAdListener(AdapterProxy owner, AdResponseData adState, EvvitraAdapterADConfig adConfig, AdEventListener listener) {
        manager = owner;
        this.adState = adState;
        this.adConfig = adConfig;
        this.listener = listener;
    }

    @Override
    public void onAdShown() {
        try {
            EvvitraLog.log(manager.tag + " loadSplash plat=" + adState.getPlatform() + "  onAdRenderSuccess  (null == view)= isFinished()" + manager.loadFinished);
            // A render success before loading finishes is logged but not tracked.
            if (manager.loadFinished) {
                AdTrackUtil.reportRenderSuccess(adConfig);
            }
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    @Override
    public void onAdClicked() {
        try {
            EvvitraLog.log(manager.tag + " loadSplash plat=" + adState.getPlatform() + "  onAdClose   isFinished()" + manager.loadFinished);
            // This callback records a close and tells the listener the ad closed.
            if (manager.loadFinished) {
                AdTrackUtil.reportClose(adConfig);
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    @Override
    public void onVideoStart() {
        try {
            EvvitraLog.log(manager.tag + " loadSplash plat=" + adState.getPlatform() + "  onAdExposure   isFinished()" + manager.loadFinished);
            if (manager.loadFinished) {
                // Exposure reports carry this source's exposure and tracking info from the
                // response data.
                AdTrackUtil.reportExposure(adConfig, adState.exposureInfo, adState.trackInfo);
                if (listener != null) {
                    listener.onAdExposure();
                }
            }
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    @Override
    public void onVideoComplete() {
        try {
            EvvitraLog.log(manager.tag + " loadSplash plat=" + adState.getPlatform() + "  onAdClick   isFinished()" + manager.loadFinished);
            if (manager.loadFinished) {
                // Video completion is tracked as a click with the config's click type and
                // forwarded as onAdClick.
                AdTrackUtil.reportClick(adConfig, adConfig.getEvvitraADClickType());
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    @Override
    public void onVideoResume() {
        try {
            EvvitraLog.log(manager.tag + " loadSplash plat=" + adState.getPlatform() + "  onAdSkip   isFinished()" + manager.loadFinished);
            if (manager.loadFinished) {
                // Resume forwards a close to the listener without sending a close report.
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    @Override
    public void onVideoPause() {

    }

    @Override
    public void onAdRendered(FrameLayout view, double price) {
        try {
            // The log shows the price scaled by priceRatio, but the raw price is what gets stored;
            // with a ratio of 0.8 and a price of 10 the log prints 8.0 while setPrice receives 10.
            EvvitraLog.log(manager.tag + " loadSplash plat=" + adState.getPlatform() + "  onAdLoaded isNotFinished=" + manager.isLoadNotFinished() + " price=" + adState.priceRatio * price);
            if (manager.isLoadNotFinished()) {
                // State 1 marks this source as loaded; state 2 in onAdError marks it as failed.
                adState.loadState = 1;
                adState.setPrice(price);
                adState.adView = view;
                AdTrackUtil.reportLoadSuccess(adConfig, adState.trackInfo);
                // Called only after state, price and view are filled in, so the proxy receives a
                // complete record.
                manager.setMaxPriceAdAdapter(adState);
            }
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    @Override
    public void onAdLoadError(int code, String msg) {
        try {
            EvvitraLog.log(manager.tag + " loadSplash plat=" + adState.getPlatform() + " code=" + code + " desc=" + msg + "  onAdShowFailure isFinished()" + manager.loadFinished);
            if (manager.loadFinished) {
                if (listener != null) {
                    // A load error after loading has finished becomes a show failure that keeps
                    // the platform code as a string and its message beside the render error
                    // message.
                    listener.onAdShowFailure(new EvvitraAdError(10026, EvvitraAdBaseError.AD_RENDER_ERROR.getErrorMessage(), String.valueOf(code), msg));
                }
            }
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    @Override
    public void onAdClosed() {

    }

    @Override
    public void onAdRenderError(int code, String msg) {
        try {
            EvvitraLog.log(manager.tag + " loadSplash plat=" + adState.getPlatform() + " code=" + code + " desc=" + msg + "  onAdRenderFailure  isFinished()" + manager.loadFinished);
            // A render failure before loading finishes leaves no trace beyond the log.
            if (manager.loadFinished) {
                AdTrackUtil.reportRenderFailure(adConfig);
            }
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    @Override
    public void onAdError(int code, String desc) {
        try {
            EvvitraLog.log(manager.tag + " loadSplash plat=" + adState.getPlatform() + " code=" + code + " desc=" + desc + "  onAdLoadFailure  isNotFinished=" + manager.isLoadNotFinished());
            if (manager.isLoadNotFinished()) {
                AdTrackUtil.reportLoadFailure(adConfig, String.valueOf(code));

                // The error is stored before checkAdapterFinished, so the proxy sees this source's
                // outcome when it checks.
                adState.loadState = 2;
                adState.errorCode = code;
                adState.errorMessage = desc;
                manager.checkAdapterFinished(adState);
            }
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    @Override
    public void onAdSkipped() {

    }
}
