/*
 * Receives one ad adapter's callbacks for a waterfall held by BaseAdSource. It turns them into
 * tracking reports, writes to that adapter's AdResponseData, and calls the caller's
 * AdEventListener. The load callbacks (onAdLoaded, onAdLoadFailure) act only while
 * source.isLoadNotFinished() holds. They record the outcome and, when the source says so, advance
 * its counter with incrementSdkCurrent and load the adapter at getCurrentSource. The display
 * callbacks (render, exposure, click, close, show failure) act only once source.loadFinished is
 * true, so events from those paths are dropped until loading ends. Each callback with a body
 * catches Throwable and passes it to ErrorReporter, so an exception never reaches the adapter that
 * called it.
 */
package cn.evvitra.ad.total.mix;

import android.widget.FrameLayout;

import cn.evvitra.ad.total.mix.core.bean.AdResponseData;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdapterADConfig;
import cn.evvitra.ad.total.mix.core.bean.EvvitraServiceConfig;
import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;

/**
 * 监听wrapper 平台封装
 */
public final class AdListenerWrapper implements FeedAdListener {
    /**
     * The waterfall this adapter belongs to: its finished flags gate every callback, and its
     * counter picks the next adapter to load.
     */
    public final BaseAdSource source;
    public final String adapterName;
    /**
     * The per-adapter record this wrapper writes: load state, error code and message, win price
     * and view.
     */
    public final AdResponseData responseData;
    public final EvvitraAdapterADConfig adConfig;
    /**
     * The caller's listener, which may be null, so each display callback checks it first. It is
     * handed unchanged to loadFeedAd for the next adapter.
     */
    public final AdEventListener eventListener;
    /**
     * 平台数据
     */
    public final EvvitraServiceConfig.DataBean.AdBean.PlacementBean.SourcesBean
            sourceBean;

    /**
     * @param source   组合
     * @param listener 事件回调
     */
    public AdListenerWrapper(
            BaseAdSource source,
            String adapterName,
            EvvitraServiceConfig.DataBean.AdBean.PlacementBean.SourcesBean sourceBean,
            AdResponseData responseData,
            EvvitraAdapterADConfig adConfig,
            AdEventListener listener) {
        this.source = source;
        this.adapterName = adapterName;
        this.sourceBean = sourceBean;
        this.responseData = responseData;
        this.adConfig = adConfig;
        this.eventListener = listener;
    }

    @Override
    public final void onAdLoadFailure(int error, String ext) {
        try {
            AdLog.log(source.className + " " + adapterName + " code=" + error + " desc=" + ext + "   onAdLoadFailure  isNotFinished()=" + source.isLoadNotFinished());
            // A failure that arrives after loading finished is only logged; it changes no record
            // and starts no further load.
            if (source.isLoadNotFinished()) {
                AdTrackUtil.reportLoadFailure(this.adConfig, String.valueOf(error));
                // State 2, the code and the message are written before checkFailAdapterFinished is
                // called, so the record passed to it already carries this failure.
                responseData.loadState = 2;
                responseData.errorCode = error;
                responseData.errorMessage = ext;
                // When the check returns true, the counter goes up by one and the adapter at the
                // new position is loaded with the same listener.
                if (source.checkFailAdapterFinished(responseData,
                        error, ext)) {
                    BaseAdSource.incrementSdkCurrent(source);
                    // 加载下一个适配器
                    try {
                        // When getCurrentSource returns null, no further load is started from
                        // here.
                        AdResponseData next = source.getCurrentSource();
                        if (next != null) {
                            source.loadFeedAd(next, eventListener);
                        }
                    } catch (Throwable e) {
                        // A failure while starting the next adapter is reported on its own, so the
                        // failure data already written above stays in place.
                        ErrorReporter.instance.report(e);
                    }
                }
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    @Override
    public final void onAdRenderSuccess() {
        try {
            AdLog.log(source.className + " " + adapterName + " plat=" + responseData.getPlatformName() + "  onAdRenderSuccess  (null == view)= isFinished()" + source.loadFinished);
            // Render success is only tracked; no listener is told.
            if (source.loadFinished) {
                AdTrackUtil.reportRenderSuccess(this.adConfig);
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    @Override
    public final void onAdSkipped() {

    }

    @Override
    public final void onAdClose() {
        try {
            AdLog.log(source.className + " " + adapterName + "  onAdClose   isFinished()" + source.loadFinished);
            // Close is tracked first and then forwarded; if loading has not finished, the close is
            // ignored entirely.
            if (source.loadFinished) {
                AdTrackUtil.reportClose(adConfig);
                if (null != eventListener) {
                    eventListener.onAdClose();
                }
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }

    }

    @Override
    public final void onAdExposure() {
        try {
            AdLog.log(source.className + " " + adapterName + "  onAdExposure   isFinished()" + source.loadFinished);
            // Exposure sends two reports, a begin event and one keyed by requestId and adId,
            // before the listener hears of it.
            if (source.loadFinished) {
                AdTrackUtil.reportExposureBegin(adConfig);
                AdTrackUtil.reportExposure(adConfig, responseData.requestId, responseData.adId);
                if (null != eventListener) {
                    eventListener.onAdExposure();
                }
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    @Override
    public final void onVideoPause() {

    }

    @Override
    public final void onVideoResume() {

    }

    @Override
    public final void onAdClick() {
        try {
            AdLog.log(source.className + " " + adapterName + "  onAdClick   isFinished()" + source.loadFinished);
            if (source.loadFinished) {
                // The click type is read from the adapter config at the moment of the click.
                AdTrackUtil.reportClick(this.adConfig, this.adConfig.getEvvitraADClickType());
                if (null != eventListener) {
                    eventListener.onAdClick();
                }
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    @Override
    public final void onAdShowFailure(int error, String ext) {
        try {
            AdLog.log(source.className + " " + adapterName + " code=" + error + " desc=" + ext + "   onAdShowFailure   isFinished()" + source.loadFinished);
            // Nothing is tracked here. The adapter's own code and text go into an EvvitraAdError
            // with the fixed code 10026 and the AD_RENDER_ERROR message, kept as its last two
            // fields.
            if (source.loadFinished) {
                if (null != eventListener) {
                    // 完成处理
                    eventListener.onAdShowFailure(new EvvitraAdError(10026,
                            EvvitraAdBaseError.AD_RENDER_ERROR.getErrorMessage(),
                            String.valueOf(error),
                            ext));
                }
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    @Override
    public final void onAdRenderFailure(int error, String ext) {
        try {
            AdLog.log(source.className + " " + adapterName + " plat=" + responseData.getPlatformName() + " code=" + error + " desc=" + ext + "  onAdRenderFailure   isFinished()" + source.loadFinished);
            // Render failure is only tracked; the listener is not called.
            if (source.loadFinished) {
                AdTrackUtil.reportRenderFailure(this.adConfig);
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }


    @Override
    public final void onAdLoaded(FrameLayout nativeAdView, double adEcpm) {
        try {
            AdLog.log(source.className + " " + adapterName + "   onAdLoaded Platform:=" + sourceBean.getPlatformName() + " isNotFinished()=" + source.isLoadNotFinished() + " price=" + responseData.price * adEcpm);
            //如果任务没结束
            if (source.isLoadNotFinished()) {
                // While loading is open, the response is marked state 1 and stores the reported
                // eCPM through setWinPrice and the adapter's view before load success is reported.
                responseData.loadState = 1;
                responseData.setWinPrice(adEcpm);
                responseData.adView = nativeAdView;
                AdTrackUtil.reportLoadSuccess(this.adConfig, responseData.adId);
                // Each successful response is offered to setMaxPriceAdAdapter before the code
                // decides whether to go on.
                source.setMaxPriceAdAdapter(responseData);
                // Unlike the failure path, this uses the static checkAdapterNotFinished. The
                // waterfall continues past a fill only when that check returns true.
                if (BaseAdSource.checkAdapterNotFinished(source)) {
                    //计数+1
                    BaseAdSource.incrementSdkCurrent(source);
                    // 加载下一个适配器
                    try {
                        AdResponseData next = source.getCurrentSource();
                        if (next != null) {
                            source.loadFeedAd(next, eventListener);
                        }
                    } catch (Throwable e) {
                        ErrorReporter.instance.report(e);
                    }
                }
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }


}
