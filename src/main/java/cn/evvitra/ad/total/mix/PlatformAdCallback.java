/*
 * Receives one ad platform's feed callbacks for a single source and turns them into tracking
 * calls, updates to that source's AdResponseData and events on the caller's AdEventListener. The
 * shared BaseAdSource decides what each callback may do. Load results (onAdError, onAdRendered)
 * are acted on only while isLoadNotFinished() is true, and may start the next source through
 * getCurrentSource() and loadBannerAd with the same listener. Show-time events (show failure,
 * render, exposure, click, close) act only once loadFinished is set. Each handler catches every
 * Throwable and passes it to CrashReporter, so no exception reaches the platform that called it.
 */
package cn.evvitra.ad.total.mix;

import android.widget.FrameLayout;

import cn.evvitra.ad.total.mix.core.bean.AdResponseData;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdapterADConfig;
import cn.evvitra.ad.total.mix.core.bean.EvvitraServiceConfig;
import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;

public final class PlatformAdCallback implements FeedAdListener {

    /**
     * Loader shared by every callback of one load round; its loadFinished flag and source cursor
     * decide whether an event counts as a load result or a show-time event.
     */
    public final BaseAdSource adLoader;
    public final String unitId;
    public final EvvitraServiceConfig.DataBean.AdBean.PlacementBean.SourcesBean source;
    /**
     * Result record for this source; this class writes its load state, error, win price and view
     * into it.
     */
    public final AdResponseData adResult;
    public final EvvitraAdapterADConfig adConfig;
    public final AdEventListener listener;

    public PlatformAdCallback(BaseAdSource adSource, String unitId,
                              EvvitraServiceConfig.DataBean.AdBean.PlacementBean.SourcesBean source,
                              AdResponseData result,
                              EvvitraAdapterADConfig config,
                              AdEventListener listener) {
        this.adLoader = adSource;
        this.unitId = unitId;
        this.source = source;
        this.adResult = result;
        this.adConfig = config;
        this.listener = listener;
    }

    @Override
    public final void onAdLoadError(int errorCode, String errorMassage) {
        try {
            EvvitraLog.log(adLoader.className + " " + unitId + " code=" + errorCode + " desc=" + errorMassage + "   onAdShowFailure   isFinished()" + adLoader.loadFinished);
            if (adLoader.loadFinished && null != listener) {
                listener.onShowFailure(new EvvitraAdError(10026, EvvitraAdBaseError.AD_RENDER_ERROR.getErrorMessage(), String.valueOf(errorCode), errorMassage));
            }
        } catch (Throwable e) {
            CrashReporter.crashReporter.report(e);
        }
    }

    @Override
    public final void onAdError(int errorCode, String desc) {
        try {
            EvvitraLog.log(adLoader.className + " " + unitId + " code=" + errorCode + " desc=" + desc + "   onAdLoadFailure " + " isNotFinished()=" + adLoader.isLoadNotFinished());
            //如果已经结束了就不用走后续流程

            if (adLoader.isLoadNotFinished()) {
                // The source is tracked as failed and stored with load state 2 and the platform's
                // code and text before the loader is asked whether the round can move on.
                AdTrackUtil.trackLoadFailure(adConfig, String.valueOf(errorCode));
                adResult.loadState = 2;
                adResult.errorCode = errorCode;
                adResult.errorMessage = desc;
                // Only when checkFailAdapterFinished returns true is the cursor advanced and the
                // next source loaded with the same listener; a null from getCurrentSource() ends
                // the chain here.
                if (adLoader.checkFailAdapterFinished(adResult, errorCode, desc)) {
                    BaseAdSource.incrementSdkCurrent(adLoader);
                    //请求下一个
                    try {
                        AdResponseData nextSource = adLoader.getCurrentSource();
                        if (nextSource != null) {
                            adLoader.loadBannerAd(nextSource, listener);
                        }
                    } catch (Throwable e1) {
                        CrashReporter.crashReporter.report(e1);
                    }
                }
            }


        } catch (Throwable e) {
            CrashReporter.crashReporter.report(e);
        }
    }

    @Override
    public final void onAdRenderError(int errorCode, String desc) {
        try {
            EvvitraLog.log(adLoader.className + " " + unitId + " plat=" + adResult.getPlatform() + " code=" + errorCode + " desc=" + desc + "  onAdRenderFailure   isFinished()" + adLoader.loadFinished);

            if (adLoader.loadFinished) {
                AdTrackUtil.trackRenderFailure(adConfig);
            }
        } catch (Throwable e) {
            CrashReporter.crashReporter.report(e);
        }
    }

    @Override
    public final void onAdRendered(FrameLayout frameLayout, double price) {
        try {
            // The logged price is adResult.price multiplied by the reported price, not the raw
            // price.
            EvvitraLog.log(adLoader.className + " " + unitId + "   onAdLoaded " + "Platform:=" + source.getPlatformName() + "isNotFinished()=" + adLoader.isLoadNotFinished() + " price=" + adResult.price * price);

            if (adLoader.isLoadNotFinished()) {
                // Load state 1 marks success, the counterpart of the 2 set in onAdError.
                adResult.loadState = 1;
                adResult.setWinPrice(price);
                adResult.adView = frameLayout;
                AdTrackUtil.trackLoaded(adConfig, adResult.bidId);
                adLoader.setMaxPriceAdAdapter(adResult);

                if (BaseAdSource.checkAdapterNotFinished(adLoader)) {
                    BaseAdSource.incrementSdkCurrent(adLoader);
                    try {
                        AdResponseData nextSource = adLoader.getCurrentSource();
                        if (nextSource != null) {
                            adLoader.loadBannerAd(nextSource, listener);
                        }
                    } catch (Throwable e1) {
                        CrashReporter.crashReporter.report(e1);
                    }
                }
            }
        } catch (Throwable e) {
            CrashReporter.crashReporter.report(e);
        }
    }

    @Override
    public final void onAdShown() {
        try {
            EvvitraLog.log(adLoader.className + " " + unitId + " plat=" + adResult.getPlatform() + "  onAdRenderSuccess  " + "(null == view)=" + " isFinished()" + adLoader.loadFinished);

            if (adLoader.loadFinished) {
                AdTrackUtil.trackRenderSuccess(adConfig);
            }
        } catch (Throwable e) {
            CrashReporter.crashReporter.report(e);
        }
    }

    @Override
    public final void onVideoStart()  {
        try{
            EvvitraLog.log(adLoader.className + " " + unitId + "   onAdExposure   isFinished()" + adLoader.loadFinished);


            if(adLoader.loadFinished){
                AdTrackUtil.markExposed(adConfig);
                AdTrackUtil.trackExposure(adConfig,adResult.requestId, adResult.bidId);
                if(null != listener){
                    listener.onExposure();
                }
            }
        } catch (Throwable e) {
            CrashReporter.crashReporter.report(e);
        }
    }
    @Override
    public final void onVideoComplete()  {
        try{
            EvvitraLog.log(adLoader.className +" "+unitId + "   onAdClick   isFinished()" + adLoader.loadFinished);

            if(adLoader.loadFinished){
                AdTrackUtil.trackClick(adConfig,adConfig.getEvvitraADClickType());
                if(null != listener){
                    listener.onClick();
                }
            }
        } catch (Throwable e) {
            CrashReporter.crashReporter.report(e);
        }
    }

    @Override
    public final void onAdClicked() {
        try{
            EvvitraLog.log(adLoader.className +" " +unitId + "   onAdClose   isFinished()" + adLoader.loadFinished);

            if(adLoader.loadFinished){
                AdTrackUtil.trackClose(adConfig);
                if(null != listener){
                    listener.onClose();
                }
            }
        } catch (Throwable e) {
            CrashReporter.crashReporter.report(e);
        }
    }

    /**
     * Resume, pause and skip events are ignored.
     */
    @Override
    public final void onVideoResume() {

    }

    @Override
    public final void onVideoPause() {

    }

    @Override
    public final void onAdSkipped() {

    }
}
