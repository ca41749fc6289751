/*
 * Listener for one feed-ad response inside an AdapterProxy, with its events split by the source's
 * loadFinished flag. While loading is still open, onAdRendered marks the data loaded (loadState
 * 1), stores the price and view and hands the data to setMaxPriceAdAdapter, and onAdError marks it
 * failed (loadState 2) and calls checkAdapterFinished. Once loading has finished, the other
 * callbacks track exposure, click, close and render results and forward them to listener. Events
 * that come in the other phase are only logged, and the pause, resume and skipped callbacks do
 * nothing.
 */
package cn.evvitra.ad.total.mix;

import android.widget.FrameLayout;

import cn.evvitra.ad.total.mix.core.bean.AdResponseData;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdapterADConfig;
import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;

public final class AdSourceCallback2 implements FeedAdListener {

    public final AdapterProxy source;
    public final AdResponseData adData;
    public final AdEventListener listener;
    public final EvvitraAdapterADConfig config;

    public AdSourceCallback2(AdapterProxy source, AdResponseData adData, EvvitraAdapterADConfig config,
                      FeedAdCallback listener) {
        this.source = source;
        this.adData = adData;
        this.config = config;
        this.listener = listener;
    }

    @Override
    public final void onAdRendered(FrameLayout renderResult, double priceMultiplier) {
        try {
            EvvitraLog.log(source.tag + " loadFeed " + "plat=" + adData.getPlatform() + "  onAdLoaded " + "isNotFinished=" + source
                    .isLoadNotFinished() + " price=" + (adData.priceRatio * priceMultiplier));
            // Only acts while the source is still loading, so a render that arrives after the
            // source has finished cannot change the result.
            if (source.isLoadNotFinished()) {
                adData.loadState = 1;
                // The log line above shows the price as priceRatio times this multiplier; for
                // example, a ratio of 0.8 and a multiplier of 10 logs 8.0.
                adData.setPrice(priceMultiplier);
                adData.adView = renderResult;
                AdTrackUtil.trackAdEvent(config, adData.adParams);
                // The state, price and view are all set before the data is handed over, so the
                // source sees a complete loaded entry.
                source.setMaxPriceAdAdapter(adData);
            }

        } catch (Throwable e) {
            CrashReporter.INSTANCE.report(e);
        }
    }

    @Override
    public final void onVideoPause() {

    }

    @Override
    public final void onVideoStart() {
        EvvitraAdapterADConfig adConfig = config;
        try {
            EvvitraLog.log(source.tag + " loadFeed " + "plat=" + adData.getPlatform() + "  onAdExposure " + " isLoadAdCallback=" +
                    source.loadFinished);
            // Exposure is counted only after loading has finished; an earlier call is dropped.
            if (source.loadFinished) {
                AdTrackUtil.trackExposure(adConfig);
                // The impression is tracked with the price that onAdRendered stored on adData.
                AdTrackUtil.trackImpression(adConfig, adData.price, adData.adParams);
                if (listener != null) {
                    listener.onAdExposure();
                }
            }

        } catch (Throwable e) {
            CrashReporter.INSTANCE.report(e);
        }
    }

    @Override
    public final void onVideoResume() {

    }

    @Override
    public final void onVideoComplete() {
        EvvitraAdapterADConfig adConfig = config;
        try {
            EvvitraLog.log(source.tag + " loadFeed " + "plat=" + adData.getPlatform() + "  onAdClick " + " isLoadAdCallback=" +
                    source.loadFinished);
            if (source.loadFinished) {
                // Tracks a click using the config's click type and then calls the listener's
                // onAdClick.
                int clickType = adConfig.getEvvitraADClickType();
                AdTrackUtil.trackClick(adConfig, clickType);
                if (listener != null) {
                    listener.onAdClick();
                }
            }

        } catch (Throwable e) {
            CrashReporter.INSTANCE.report(e);
        }
    }

    @Override
    public final void onAdClicked() {
        try {
            EvvitraLog.log(source.tag + " loadFeed " + "plat=" + adData.getPlatform() + "  onAdClose " + " isLoadAdCallback=" +
                    source.loadFinished);
            if (source.loadFinished) {
                // Tracks a close and calls the listener's onAdClose.
                AdTrackUtil.trackClose(config);
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        } catch (Throwable e) {
            CrashReporter.INSTANCE.report(e);
        }
    }

    @Override
    public final void onAdError(int code, String message) {
        EvvitraAdapterADConfig adConfig = config;
        try {
            EvvitraLog.log(source.tag + " loadFeed " + "plat=" + adData.getPlatform() + " code=" + code + " desc=" + message +
                    "  " + "onAdLoadFailure  " + "isNotFinished=" + source.isLoadNotFinished());
            // 是否超过广告的最大请求时间
            if (source.isLoadNotFinished()) {
                // The SDK code is tracked as text; for example, code 3 is sent as "3".
                AdTrackUtil.trackLoadFailure(adConfig, String.valueOf(code));
                adData.loadState = 2;
                adData.errorCode = code;
                adData.errorMessage = message;
                // Failure details are stored before checkAdapterFinished runs, so the source sees
                // this adapter's state and error.
                source.checkAdapterFinished(adData);
            }

        } catch (Throwable e) {
            CrashReporter.INSTANCE.report(e);
        }
    }

    @Override
    public final void onAdLoadError(int i, String s) {
        try {
            EvvitraLog.log(source.tag + " loadFeed " + "plat=" + adData.getPlatform() + " " + "code=" + i + " desc=" + s + "  " +
                    "onAdShowFailure " + "isFinished()" + source.loadFinished);
            if (source.loadFinished) {
                if (listener != null) {
                    // Uses code 10026 with the render-error message, and carries the SDK's own
                    // code and message as the detail.
                    listener.onAdShowFailure(new EvvitraAdError(10026, EvvitraAdBaseError.AD_RENDER_ERROR
                            .getErrorMessage(), String.valueOf(i), s));
                }
            }
        } catch (Throwable e) {
            CrashReporter.INSTANCE.report(e);
        }
    }

    @Override
    public final void onAdShown() {
        EvvitraAdapterADConfig adConfig = config;
        try {
            EvvitraLog.log(source.tag + " loadFeed " + "plat=" + adData.getPlatform() + "  onAdRenderSuccess " + " (null == " +
                    "view)=" + " isFinished()" + source.loadFinished);
            if (source.loadFinished) {
                // Only tracking happens here; the listener is not told about a successful render.
                AdTrackUtil.trackRenderSuccess(adConfig);

            }
        } catch (Throwable e) {
            CrashReporter.INSTANCE.report(e);
        }
    }

    @Override
    public final void onAdSkipped() {

    }

    @Override
    public final void onAdRenderError(int code, String desc) {
        EvvitraAdapterADConfig adConfig = config;

        try {
            EvvitraLog.log(source.tag + " loadFeed " + "plat=" + adData.getPlatform() + " code=" + code + " desc=" + desc + "  "
                    + "onAdRenderFailure " + " isFinished()" + source.loadFinished);
            if (source.loadFinished) {
                AdTrackUtil.trackRenderFailure(adConfig);
            }
        } catch (Throwable e) {
            CrashReporter.INSTANCE.report(e);
        }
    }
}
