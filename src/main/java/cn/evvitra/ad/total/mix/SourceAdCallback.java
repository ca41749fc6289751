/*
 * Listener for one ad source inside a BaseAdSource load. Load results update the shared
 * AdResponseData and may make the request load the next source. The other callbacks send tracking
 * reports through AdTrackUtil. Load callbacks act only while request.isLoadNotFinished(), so
 * results that arrive after the load has ended are only logged. onPriceWin, onAdExposed,
 * onAdClosed and onAdClicked report only once request.loadFinished is set, while onExposure and
 * onClick always report. Every callback catches Throwable and passes it to ErrorReporter, so a
 * tracking failure never reaches the ad SDK.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.base.adapter.EvvitraNativeAdvert;
import cn.evvitra.ad.total.mix.core.bean.AdResponseData;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdapterADConfig;
import cn.evvitra.ad.total.mix.core.bean.EvvitraServiceConfig;

public final class SourceAdCallback implements NativeAdCallback {
    public final BaseAdSource request;
    public final AdResponseData adInfo;
    public final String slotId;
    public final EvvitraServiceConfig.DataBean.AdBean.PlacementBean.SourcesBean sourceConfig;
    public final EvvitraAdapterADConfig adapterConfig;


    public SourceAdCallback(BaseAdSource request, AdResponseData adInfo, String slotId, EvvitraServiceConfig.DataBean.AdBean.PlacementBean.SourcesBean sourceConfig, EvvitraAdapterADConfig adapterConfig) {
        this.request = request;
        this.adInfo = adInfo;
        this.slotId = slotId;
        this.sourceConfig = sourceConfig;
        this.adapterConfig = adapterConfig;
    }

    @Override
    public final void onPriceWin(double sdkPrice) {
        try {
            EvvitraLog.log(request.className + " " + slotId + " plat=" + adInfo.getPlatform() + "  notifyWinPriceFailure isNotFinished=" + request.isLoadNotFinished() + " price=" + adInfo.priceRatio * sdkPrice);
            if (request.loadFinished) {
                AdTrackUtil.reportWinPriceFailure(adapterConfig, sdkPrice, adInfo.trackInfo);
            }
        } catch (Throwable throwable) {
            ErrorReporter.CrashReporter.report(throwable);
        }
    }

    @Override
    public final void onAdExposed() {
        try {
            EvvitraLog.log(request.className + " " + slotId + " plat=" + adInfo.getPlatform() + "  notifyWinPrice isNotFinished=" + request.isLoadNotFinished());
            if (request.loadFinished) {
                AdTrackUtil.reportWinPrice(adapterConfig, adInfo.bidPrice, adInfo.trackInfo);
            }
        } catch (Throwable throwable) {
            ErrorReporter.CrashReporter.report(throwable);
        }
    }

    @Override
    public final void onExposure() {
        try {
            EvvitraLog.log(request.className + " " + slotId + "  onAdExposure   isFinished()" + request.loadFinished);
            AdTrackUtil.reportExposure(adapterConfig);
            AdTrackUtil.reportExposurePrice(adapterConfig, adInfo.bidPrice, adInfo.trackInfo);
        } catch (Throwable throwable) {
            ErrorReporter.CrashReporter.report(throwable);
        }
    }

    @Override
    public final void onAdClosed() {
        try {
            EvvitraLog.log(request.className + " " + slotId + "  onAdRenderSuccess isFinished()" + request.loadFinished);
            if (request.loadFinished) {
                AdTrackUtil.reportRenderSuccess(adapterConfig);
            }
        } catch (Throwable throwable) {
            ErrorReporter.CrashReporter.report(throwable);
        }
    }

    @Override
    public final void onAdLoadSuccess(EvvitraNativeAdvert evvitraSdkAdvert) {
        try {
            double sdkPrice = -1;
            if (evvitraSdkAdvert.getEvvitraNativeAdData() != null) {
                sdkPrice = evvitraSdkAdvert.getEvvitraNativeAdData().getPrice();
                evvitraSdkAdvert.getEvvitraNativeAdData().setPrice((int) (adInfo.priceRatio * sdkPrice));
            }
            EvvitraLog.log(request.className + " " + slotId + "   onAdLoaded Platform:=" + sourceConfig.getPlatformName() + " isNotFinished()=" + request.isLoadNotFinished() + " price=" + adInfo.priceRatio * sdkPrice);

            if (request.isLoadNotFinished()) {
                // State 1 marks this source as loaded; onAdFailed uses 2 for a failure.
                adInfo.loadState = 1;
                adInfo.nativeAdvert = evvitraSdkAdvert;
                adInfo.setPrice(sdkPrice);
                AdTrackUtil.reportLoadSuccess(adapterConfig, adInfo.trackInfo);

                //记录赢家
                request.setMaxPriceAdAdapter(adInfo);

                // Only when the request reports that sources are still pending is the counter
                // advanced and the next source loaded.
                boolean isCan = BaseAdSource.checkAdapterNotFinished(request);
                if (isCan) {
                    BaseAdSource.incrementSdkCurrent(request);
                    request.loadNativeAd();
                }
            }
        } catch (Throwable throwable) {
            ErrorReporter.CrashReporter.report(throwable);
        }
    }

    @Override
    public final void onAdFailed(int errorCode, String errorMessage) {
        try {
            EvvitraLog.log(request.className + " " + slotId + " code=" + errorCode + " desc=" + errorMessage + "   onAdLoadFailure  isNotFinished()=" + request.isLoadNotFinished());
            // Failure details are stored on adInfo before checkFailAdapterFinished reads them to
            // decide whether loading continues.
            if (request.isLoadNotFinished()) {
                AdTrackUtil.reportLoadFailure(adapterConfig, String.valueOf(errorCode));

                //加载失败的
                adInfo.loadState = 2;
                adInfo.errorCode = errorCode;
                adInfo.errorMessage = errorMessage;

                boolean isCan = request.checkFailAdapterFinished(adInfo, errorCode, errorMessage);
                if (isCan) {
                    BaseAdSource.incrementSdkCurrent(request);
                    request.loadNativeAd();
                }
            }
        } catch (Throwable throwable) {
            ErrorReporter.CrashReporter.report(throwable);
        }
    }

    @Override
    public final void onAdClicked() {
        try {
            EvvitraLog.log(request.className + " " + slotId + "  submitRenderFail isFinished()" + request.loadFinished);
            if (request.loadFinished) {
                AdTrackUtil.reportRenderFailure(adapterConfig);
            }
        } catch (Throwable throwable) {
            ErrorReporter.CrashReporter.report(throwable);
        }
    }

    @Override
    public final void onClick() {
        try {
            EvvitraLog.log(request.className + " " + slotId + "  onAdClick   isFinished()" + request.loadFinished);
            AdTrackUtil.reportClick(adapterConfig, adapterConfig.getEvvitraADClickType());
        } catch (Throwable throwable) {
            ErrorReporter.CrashReporter.report(throwable);
        }
    }

}
