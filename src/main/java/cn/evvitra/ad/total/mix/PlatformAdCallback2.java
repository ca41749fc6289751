/*
 * Bridges one platform source's FeedAdListener callbacks to a BaseAdSource waterfall, AdTrackUtil
 * reporting and an AdEventListener. onAdError and onAdRendered act only while
 * loader.isLoadNotFinished(). They record the outcome on adData and, when the loader says sources
 * remain, advance its SDK index and load the next source with the same listener. The other
 * callbacks act only once loader.loadFinished is set, reporting events and notifying the listener.
 * Every handler catches Throwable, so nothing a platform SDK triggers here propagates back into
 * it.
 */
package cn.evvitra.ad.total.mix;

import android.widget.FrameLayout;

import cn.evvitra.ad.total.mix.core.bean.AdResponseData;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdapterADConfig;
import cn.evvitra.ad.total.mix.core.bean.EvvitraServiceConfig;
import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;

public final class PlatformAdCallback2 implements FeedAdListener {
    public final BaseAdSource loader;
    public final String slotId;
    public final EvvitraServiceConfig.DataBean.AdBean.PlacementBean.SourcesBean source;
    public final AdResponseData adData;
    public final EvvitraAdapterADConfig adapterConfig;
    public final AdEventListener listener;

    public PlatformAdCallback2(BaseAdSource loader, String slotId,
            EvvitraServiceConfig.DataBean.AdBean.PlacementBean.SourcesBean source,
            AdResponseData adData, EvvitraAdapterADConfig adapterConfig,
            AdEventListener listener) {
        this.loader = loader;
        this.slotId = slotId;
        this.source = source;
        this.adData = adData;
        this.adapterConfig = adapterConfig;
        this.listener = listener;
    }

    @Override
    public void onAdError(int code, String msg) {
        try {
            AdLog.log(loader.className + " " + slotId + " code=" + code + " desc=" + msg + "   onAdLoadFailure  isNotFinished()=" + loader.isLoadNotFinished());
            // Failures arriving after loading has finished are only logged and leave adData
            // unchanged.
            if (loader.isLoadNotFinished()) {
                String codeStr = String.valueOf(code);
                AdTrackUtil.reportLoadFail(adapterConfig, codeStr);
                // loadState 2 marks a failed source; onAdRendered sets 1 for a loaded one.
                adData.loadState = 2;
                adData.errorCode = code;
                adData.errorMessage = msg;
                // The loader decides from the failed entry whether to move on; when it returns
                // true, the index is advanced and the next source, if any, is loaded.
                if (loader.checkFailAdapterFinished(adData, code, msg)) {
                    BaseAdSource.incrementSdkCurrent(loader);
                    try {
                        AdResponseData nextSource = loader.getCurrentSource();
                        // A null source ends the chain here and nothing more is loaded.
                        if (nextSource != null) {
                            loader.loadSplashAd(nextSource, listener);
                        }
                    } catch (Throwable e1) {
                        ErrorReporter.CrashReporter.report(e1);
                    }
                }
            }
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    @Override
    public void onAdLoadError(int code, String msg) {
        try {
            AdLog.log(loader.className + " " + slotId + " code=" + code + " desc=" + msg + "   onAdShowFailure   isFinished()" + loader.loadFinished);
            if (loader.loadFinished && listener != null) {
                // Wraps the platform error as code 10026 with the render-error message, keeping
                // the platform's own code as a string and its text. Before loading finishes, or
                // without a listener, the error is only logged.
                listener.onShowError(new EvvitraAdError(10026, EvvitraAdBaseError.AD_RENDER_ERROR.getErrorMessage(), String.valueOf(code), msg));
            }
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    @Override
    public void onAdRendered(FrameLayout view, double winPrice) {
        try {
            // The logged price is adData.price times winPrice; only setWinPrice below stores
            // anything.
            AdLog.log(loader.className + " " + slotId + "   onAdLoaded Platform:=" + source.getPlatformName() + "isNotFinished()=" + loader.isLoadNotFinished() + " price=" + (adData.price * winPrice));
            if (loader.isLoadNotFinished()) {
                adData.loadState = 1;
                // The entry is filled in before it is handed to setMaxPriceAdAdapter.
                adData.setWinPrice(winPrice);
                adData.adView = view;
                AdTrackUtil.reportLoadSuccess(adapterConfig, adData.trackInfo);
                loader.setMaxPriceAdAdapter(adData);
                // Unlike the failure path, this asks the static checkAdapterNotFinished whether to
                // move to the next source.
                if (BaseAdSource.checkAdapterNotFinished(loader)) {
                    BaseAdSource.incrementSdkCurrent(loader);
                    try {
                        AdResponseData nextSource = loader.getCurrentSource();
                        if (nextSource != null) {
                            loader.loadSplashAd(nextSource, listener);
                        }
                    } catch (Throwable e1) {
                        ErrorReporter.CrashReporter.report(e1);
                    }
                }
            }
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    @Override
    public void onAdRenderError(int code, String msg) {
        try {
            AdLog.log(loader.className + " " + slotId + " plat=" + adData.getPlatform() + " code=" + code + " desc=" + msg + "  onAdRenderFailure   isFinished()" + loader.loadFinished);
            // Render failures before loading has finished are only logged.
            if (loader.loadFinished) {
                AdTrackUtil.reportRenderFail(adapterConfig);
            }
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    @Override
    public void onAdShown() {
        try {
            AdLog.log(loader.className + " " + slotId + " plat=" + adData.getPlatform() + "  onAdRenderSuccess  (null == view)= isFinished()" + loader.loadFinished);
            if (loader.loadFinished) {
                AdTrackUtil.reportShow(adapterConfig);
            }
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    /**
     * This close callback, pause and skip are left empty, so those platform events are ignored.
     */
    @Override
    public void onAdClosed() {
    }

    @Override
    public void onAdClicked() {
        try {
            AdLog.log(loader.className + " " + slotId + "   onAdClose   isFinished()" + loader.loadFinished);
            // This callback reports a close event and calls onClose.
            if (loader.loadFinished) {
                AdTrackUtil.reportClose(adapterConfig);
                if (listener != null) {
                    listener.onClose();
                }
            }
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    @Override
    public void onVideoStart() {
        try {
            AdLog.log(loader.className + " " + slotId + "   onAdExposure   isFinished()" + loader.loadFinished);
            // Reports exposure with the entry's exposure time and tracking info, then calls
            // onExposure.
            if (loader.loadFinished) {
                AdTrackUtil.reportExposure(adapterConfig, adData.exposureTime, adData.trackInfo);
                if (listener != null) {
                    listener.onExposure();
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
    public void onVideoResume() {
        try {
            // Only logs; there is no report and no listener call.
            AdLog.log(loader.className + " " + slotId + "   onAdSkip   isFinished()" + loader.loadFinished);
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    @Override
    public void onAdSkipped() {
    }

    @Override
    public void onVideoComplete() {
        try {
            AdLog.log(loader.className + " " + slotId + "   onAdClick   isFinished()" + loader.loadFinished);
            if (loader.loadFinished) {
                // This callback reports a click with the adapter config's click type and calls
                // onClick.
                AdTrackUtil.reportClick(adapterConfig, adapterConfig.getEvvitraADClickType());
                if (listener != null) {
                    listener.onClick();
                }
            }
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }
}
