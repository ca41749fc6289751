/*
 * Receives the events one ad source raises for one ad and turns them into tracking reports,
 * updates to the shared AdResponseData, and calls to the caller's AdEventListener. The two load
 * callbacks act only while request.isLoadNotFinished() is true. Each may move the request's source
 * cursor forward and start loading the next source, so sources are tried one after another. The
 * render, close, exposure, click and show-failure callbacks act only once request.loadFinished is
 * true, and earlier ones are dropped. Each non-empty callback catches any Throwable and hands it
 * to CrashReporter, so a fault in a platform callback does not escape into the ad SDK's thread.
 */
package cn.evvitra.ad.total.mix;

import android.widget.FrameLayout;

import cn.evvitra.ad.total.mix.core.bean.AdResponseData;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdapterADConfig;
import cn.evvitra.ad.total.mix.core.bean.EvvitraServiceConfig;
import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;

/**
 * 处理广告源返回的加载、渲染、曝光、点击、关闭等事件
 * 进行事件上报，并通过外部传入的 AdEventListener (listener) 将事件通知出去
 */
public final class AdPlatformCallback implements FeedAdListener {

    // 广告请求管理器
    public final BaseAdSource request;
    // 广告ID
    public final String adId;
    // 当前广告数据来源的配置信息
    public final EvvitraServiceConfig.DataBean.AdBean.PlacementBean.SourcesBean source;
    // 当前广告的响应数据
    public final AdResponseData adInfo;
    // 当前广告的内部配置信息
    public final EvvitraAdapterADConfig adConfig;
    // 对外的事件监听，用于通知广告事件
    public final AdEventListener listener;

    /**
     * 构造函数
     *
     * @param request        广告请求管理器
     * @param adId           广告ID
     * @param source         广告源配置
     * @param adInfo         广告数据bean
     * @param adConfig       广告内部配置
     * @param listener       对外的事件监听
     */
    public AdPlatformCallback(BaseAdSource request, String adId, EvvitraServiceConfig.DataBean.AdBean.PlacementBean.SourcesBean source, AdResponseData adInfo, EvvitraAdapterADConfig adConfig, AdEventListener listener) {
        this.request = request;
        this.adId = adId;
        this.source = source;
        this.adInfo = adInfo;
        this.adConfig = adConfig;
        this.listener = listener;
    }

    /**
     * 广告加载成功
     *
     * @param view  广告视图容器
     * @param price 平台返回的价格
     */
    @Override
    public void onAdLoaded(FrameLayout view, double price) {
        try {
            // The logged price is the raw price scaled by adInfo.priceRatio, e.g. ratio 0.8 and
            // price 10.0 log 8.0, while setPrice below receives the unscaled 10.0.
            EvvitraLog.log(request.className + " " + adId + "   onAdLoaded Platform:=" + source.getPlatformName() + "isNotFinished()=" + request.isLoadNotFinished()
                    + " price=" + adInfo.priceRatio * price);
            // 只有在请求未完成时才处理加载成功事件
            if (request.isLoadNotFinished()) {
                // 1 表示加载成功
                adInfo.loadState = 1;
                // State and price are written before the entry is handed to setMaxPriceAdAdapter,
                // so the request receives an entry already marked loaded and priced.
                adInfo.setPrice(price);
                // 上报广告加载成功
                AdTrackUtil.reportLoadSuccess(adConfig, adInfo.trackInfo);
                request.setMaxPriceAdAdapter(adInfo);
                // 检查广告源是否未全部完成，若是则加载下一个广告源
                if (BaseAdSource.checkAdapterNotFinished(request)) {
                    // The cursor is advanced first so that getCurrentSource returns the following
                    // source rather than the one that just loaded.
                    BaseAdSource.incrementSdkCurrent(request);
                    try {
                        AdResponseData next = request.getCurrentSource();
                        // A null result means there is no further source, and the chain stops
                        // here.
                        if (next != null) {
                            request.loadInterstitialAd(next, listener);
                        }
                    } catch (Throwable t) {
                        // A failure to start the next source is reported here and does not undo
                        // the success already recorded for this ad.
                        CrashReporter.reporter.report(t);
                    }
                }
            }
        } catch (Throwable t) {
            CrashReporter.reporter.report(t);
        }
    }

    /**
     * 广告加载失败
     *
     * @param stateCode 错误状态码
     * @param desc      错误描述
     */
    @Override
    public void onAdLoadFailure(int stateCode, String desc) {
        try {
            EvvitraLog.log(request.className + " " + adId + " code=" + stateCode + " desc=" + desc + "   onAdLoadFailure  isNotFinished()=" + request.isLoadNotFinished());
            // 只有在请求未完成时才处理加载失败事件
            if (request.isLoadNotFinished()) {
                // 上报广告加载失败
                AdTrackUtil.reportLoadFailure(adConfig, String.valueOf(stateCode));
                // 2 表示加载失败
                adInfo.loadState = 2;
                // 记录错误码
                adInfo.errorCode = stateCode;
                // 记录错误描述
                adInfo.errorMessage = desc;
                // The error fields are stored before this check so the request can read them from
                // adInfo. The chain moves on to the next source only when the check returns true.
                if (request.checkFailAdapterFinished(adInfo, stateCode, desc)) {
                    BaseAdSource.incrementSdkCurrent(request);
                    try {
                        AdResponseData next = request.getCurrentSource();
                        if (next != null) {
                            request.loadInterstitialAd(next, listener);
                        }
                    } catch (Throwable t) {
                        CrashReporter.reporter.report(t);
                    }
                }
            }
        } catch (Throwable t) {
            CrashReporter.reporter.report(t);
        }
    }

    /**
     * The platform's shown event triggers no report or listener call, because exposure is reported
     * through onAdExposure instead.
     */
    @Override
    public void onAdShown() {
    }

    /**
     * 广告渲染成功
     */
    @Override
    public void onAdRenderSuccess() {
        try {
            // Render success is only tracked, not forwarded to the listener.
            EvvitraLog.log(request.className + " " + adId + " plat=" + adInfo.getPlatform() + "  onAdRenderSuccess  (null == view)= isFinished()" + request.loadFinished);
            if (request.loadFinished) {
                AdTrackUtil.reportRenderSuccess(adConfig);
            }
        } catch (Throwable t) {
            CrashReporter.reporter.report(t);
        }
    }

    /**
     * 广告被关闭
     * 触发关闭上报，并通知外部监听
     */
    @Override
    public void onAdClose() {
        try {
            EvvitraLog.log(request.className + " " + adId + "   onAdClose   isFinished()" + request.loadFinished);
            // A close before loading finished is neither reported nor forwarded.
            if (request.loadFinished) {
                AdTrackUtil.reportClose(adConfig);
                if (listener != null) {
                    listener.onAdClose();
                }
            }
        } catch (Throwable t) {
            CrashReporter.reporter.report(t);
        }
    }

    /**
     * 广告曝光
     * 触发曝光上报，并通知外部监听
     */
    @Override
    public void onAdExposure() {
        try {
            EvvitraLog.log(request.className + " " + adId + "   onAdExposure   isFinished()" + request.loadFinished);

            if (request.loadFinished) {
                // Exposure is reported with the price stored on adInfo together with its
                // trackInfo, the same trackInfo used for the load-success report.
                AdTrackUtil.reportExposure(adConfig, adInfo.price, adInfo.trackInfo);
                if (listener != null) {
                    listener.onAdExposure();
                }
            }
        } catch (Throwable t) {
            CrashReporter.reporter.report(t);
        }
    }

    /**
     * 广告被点击
     * 触发点击上报，并通知外部监听
     */
    @Override
    public void onAdClick() {
        try {
            EvvitraLog.log(request.className + " " + adId + "   onAdClick   isFinished()" + request.loadFinished);

            if (request.loadFinished) {
                // The click report carries the click type taken from the ad's own config.
                AdTrackUtil.reportClick(adConfig, adConfig.getEvvitraADClickType());
                if (listener != null) {
                    listener.onAdClick();
                }
            }
        } catch (Throwable t) {
            CrashReporter.reporter.report(t);
        }
    }

    @Override
    public void onAdSkipped() {
    }

    @Override
    public void onVideoPause() {
    }

    @Override
    public void onVideoResume() {
    }

    /**
     * 广告渲染失败，进行渲染失败上报
     */
    @Override
    public void onAdRenderError(int stateCode, String desc) {
        try {
            EvvitraLog.log(request.className + " " + adId + " plat=" + adInfo.getPlatform() + " code=" + stateCode + " desc=" + desc + "  onAdRenderFailure   isFinished()"
                    + request.loadFinished);
            // As with render success, a render error is only tracked and is not passed to the
            // listener.
            if (request.loadFinished) {
                AdTrackUtil.reportRenderFailure(adConfig);
            }
        } catch (Throwable t) {
            CrashReporter.reporter.report(t);
        }
    }

    /**
     * 广告展示失败
     */
    @Override
    public void onAdShowFailure(int stateCode, String desc) {
        try {
            EvvitraLog.log(request.className + " " + adId + " code=" + stateCode + " desc=" + desc + "   onAdShowFailure   isFinished()" + request.loadFinished);
            if (request.loadFinished) {
                if (listener != null) {
                    // The platform's numeric code is passed on as a string beside its description,
                    // e.g. stateCode 3 becomes "3", while the message is the fixed AD_RENDER_ERROR
                    // text. No tracking report is sent for a show failure.
                    listener.onAdShowFailure(new EvvitraAdError(10026, EvvitraAdBaseError.AD_RENDER_ERROR.getErrorMessage(), String.valueOf(stateCode), desc));
                }
            }
        } catch (Throwable t) {
            CrashReporter.reporter.report(t);
        }
    }
}
