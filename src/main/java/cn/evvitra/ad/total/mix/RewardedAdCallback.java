/*
 * Receives the playback and load events of one ad source in a rewarded video waterfall and turns
 * them into tracking calls and calls on the app's EvvitraRewardVideoListener. Load events
 * (onPrice, onFailed) act only while owner.isLoadNotFinished() is true. They record the result in
 * the shared AdResponseData, and may advance the owner to its next source and load it with the
 * same listener. Show events act only once owner.loadFinished is set, and they reach the app
 * listener by casting listener to RewardedVideoCallback and reading its manager. Every method
 * catches any Throwable and reports it, so no event is thrown back to the calling platform.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.core.bean.AdResponseData;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdapterADConfig;
import cn.evvitra.ad.total.mix.core.bean.EvvitraServiceConfig;
import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;
import cn.evvitra.ad.total.mix.core.reward.EvvitraRewardVideoListener;

/**
 * 激励视频广告回调
 */
public final class RewardedAdCallback implements VideoPlaybackCallback {
    /**
     * Shared load coordinator: its loadFinished and isLoadNotFinished state decides which events
     * take effect here, and it supplies the next source to load.
     */
    public final BaseAdSource owner;

    public final String posId;
    public final EvvitraServiceConfig.DataBean.AdBean.PlacementBean.SourcesBean source;
    /**
     * Result record for this source; load events write loadState, price and the error fields into
     * it for the owner to compare.
     */
    public final AdResponseData response;
    public final EvvitraAdapterADConfig adapterConfig;
    /**
     * Must be a RewardedVideoCallback for show events to reach the app; any other type makes the
     * cast throw, and the catch only reports it.
     */
    public final VideoLoadCallback listener;

    public RewardedAdCallback(BaseAdSource owner, String posId,
                              EvvitraServiceConfig.DataBean.AdBean.PlacementBean.SourcesBean source,
                              AdResponseData response,
                              EvvitraAdapterADConfig adapterConfig,
                              VideoLoadCallback listener) {
        this.owner = owner;

        this.posId = posId;
        this.source = source;
        this.response = response;
        this.adapterConfig = adapterConfig;
        this.listener = listener;
    }

    @Override
    public final void onSize(int width, int height) {
        try {
            EvvitraLog.i(owner.className + " " + posId
                    + "  onAdVideoPlaying   isFinished()" + owner.loadFinished);
        } catch (Throwable throwable) {
            ErrorReporter.CrashReporter.report(throwable);
        }
    }

    @Override
    public final void onComplete() {
        //视频跳过
        try {
            EvvitraLog.i(owner.className + " " + posId
                    + "  onAdPlayFailure   isFinished()" + owner.loadFinished);
            if (owner.loadFinished && listener != null) {
                EvvitraLog.i("EvvitraRewardedVideoManager onAdVideoSkip ");
            }
        } catch (Throwable throwable) {
            ErrorReporter.CrashReporter.report(throwable);
        }
    }

    /**
     * In this callback the app listener gets onRewardedVideoAdEnd, provided loading has finished
     * and both listener and the manager's rewardVideoListener are set.
     */
    @Override
    public final void onMute() {
        //视频播放完成
        try {
            EvvitraLog.i(owner.className + " " + posId
                    + "  onAdVideoPlayComplete   isFinished()" + owner.loadFinished);
            if (owner.loadFinished && listener != null) {
                RewardedVideoCallback callback = (RewardedVideoCallback) listener;
                EvvitraLog.i("EvvitraRewardedVideoManager onAdVideoPlayComplete ");
                EvvitraRewardVideoListener rewardVideoListener = callback.manager.rewardVideoListener;
                if (rewardVideoListener != null) {
                    rewardVideoListener.onRewardedVideoAdEnd();
                }
            }
        } catch (Throwable throwable) {
            ErrorReporter.CrashReporter.report(throwable);
        }
    }

    /**
     * Close is tracked whenever loading has finished, even with no listener. The manager is
     * released after the app's close callback, so the app sees the close before release, and
     * release happens even when rewardVideoListener is null.
     */
    @Override
    public final void onPause() {
        //视频播放关闭
        try {
            EvvitraLog.i(owner.className + " " + posId
                    + "  onAdClose   isFinished()" + owner.loadFinished);
            if (owner.loadFinished) {
                AdTrackUtil.trackClose(adapterConfig);
                if (listener != null) {
                    RewardedVideoCallback callback = (RewardedVideoCallback) listener;
                    EvvitraLog.i("EvvitraRewardedVideoManager onAdClose ");
                    EvvitraRewardVideoListener rewardVideoListener = callback.manager.rewardVideoListener;
                    if (rewardVideoListener != null) {
                        rewardVideoListener.onRewardedVideoAdClose();
                    }
                    callback.manager.release();
                }
            }
        } catch (Throwable throwable) {
            ErrorReporter.CrashReporter.report(throwable);
        }
    }

    /**
     * Forwards to onRewardedVideoAdPlayStart under the same finished-and-listener conditions as
     * the other show events.
     */
    @Override
    public final void onStart() {
        //视频播放开始
        try {
            EvvitraLog.i(owner.className + " " + posId
                    + "  onAdVideoStart   isFinished()" + owner.loadFinished);
            if (owner.loadFinished && listener != null) {
                RewardedVideoCallback callback = (RewardedVideoCallback) listener;
                EvvitraLog.i("EvvitraRewardedVideoManager onAdVideoStart ");
                EvvitraRewardVideoListener rewardVideoListener = callback.manager.rewardVideoListener;
                if (rewardVideoListener != null) {
                    rewardVideoListener.onRewardedVideoAdPlayStart();
                }
            }
        } catch (Throwable throwable) {
            ErrorReporter.CrashReporter.report(throwable);
        }
    }

    @Override
    public final void onReward() {
        //视频播放奖励
        try {
            EvvitraLog.i(owner.className + " " + posId
                    + "  onAdReward   isFinished()" + owner.loadFinished);
            if (owner.loadFinished && listener != null) {
                RewardedVideoCallback callback = (RewardedVideoCallback) listener;
                EvvitraLog.i("EvvitraRewardedVideoManager onAdReward ");
                EvvitraRewardVideoListener rewardVideoListener = callback.manager.rewardVideoListener;
                if (rewardVideoListener != null) {
                    rewardVideoListener.onRewardedVideoAdReward();
                }
            }
        } catch (Throwable throwable) {
            ErrorReporter.CrashReporter.report(throwable);
        }
    }

    /**
     * Exposure is tracked with the response's price type and price whether or not a listener is
     * attached; only the app's impression callback needs the listener.
     */
    @Override
    public final void onCreative() {
        //视频曝光
        try {
            EvvitraLog.i(owner.className + " " + posId
                    + "  onAdExposure   isFinished()" + owner.loadFinished);
            if (owner.loadFinished) {
                AdTrackUtil.trackExposure(adapterConfig, response.priceType, response.price);
                if (listener != null) {
                    RewardedVideoCallback callback = (RewardedVideoCallback) listener;
                    EvvitraLog.i("EvvitraRewardedVideoManager onAdExposure ");
                    EvvitraRewardVideoListener rewardVideoListener = callback.manager.rewardVideoListener;
                    if (rewardVideoListener != null) {
                        rewardVideoListener.onRewardedVideoAdImpression();
                    }
                }
            }
        } catch (Throwable throwable) {
            ErrorReporter.CrashReporter.report(throwable);
        }
    }

    /**
     * The click is tracked with the adapter config's own click type before the app listener is
     * told, and it is tracked even when no listener is set.
     */
    @Override
    public final void onResume() {
        //视频点击
        try {
            EvvitraLog.i(owner.className + " " + posId
                    + "  onAdClick   isFinished()" + owner.loadFinished);
            if (owner.loadFinished) {
                AdTrackUtil.trackClick(adapterConfig, adapterConfig.getEvvitraADClickType());
                if (listener != null) {
                    RewardedVideoCallback callback = (RewardedVideoCallback) listener;
                    EvvitraLog.i("EvvitraRewardedVideoManager onAdClick ");
                    EvvitraRewardVideoListener rewardVideoListener = callback.manager.rewardVideoListener;
                    if (rewardVideoListener != null) {
                        rewardVideoListener.onRewardedVideoAdClick();
                    }
                }
            }
        } catch (Throwable throwable) {
            ErrorReporter.CrashReporter.report(throwable);
        }
    }

    /**
     * The log shows value times priceRatio, while setPrice receives the raw value. Whatever
     * setPrice stores in response.price is the value that is tracked and offered to the owner.
     */
    @Override
    public final void onPrice(double value) {
        //加载成功，拿到价格
        try {
            EvvitraLog.i(owner.className + " " + posId
                    + "   onAdLoaded Platform:=" + source.getPlatformName()
                    + "isNotFinished()=" + owner.isLoadNotFinished()
                    + " price=" + (response.priceRatio * value));
            if (owner.isLoadNotFinished()) {
                // 1 marks this source as loaded; onFailed writes 2 on the failure path.
                response.loadState = 1;
                response.setPrice(value);
                AdTrackUtil.trackLoadSuccess(adapterConfig, response.price);
                // Offer this response to the owner as a highest-price candidate before deciding
                // whether to continue the waterfall.
                owner.setMaxPriceAdAdapter(response);
                // When the owner reports that sources remain, move its cursor forward and load the
                // source it now points at. The same listener is reused, so the next source reports
                // to the same manager.
                if (BaseAdSource.checkAdapterNotFinished(owner)) {
                    BaseAdSource.incrementSdkCurrent(owner);
                    try {
                        AdResponseData current = owner.getCurrentSource();
                        if (current != null) {
                            owner.loadRewardVideo(current, listener);
                        }
                    } catch (Throwable e) {
                        ErrorReporter.CrashReporter.report(e);
                    }
                }
            }
        } catch (Throwable throwable) {
            ErrorReporter.CrashReporter.report(throwable);
        }
    }

    /**
     * Show-time failure. It builds an EvvitraAdError with the render-error message plus the
     * platform's code and message as strings, and passes it to the app's error callback.
     */
    @Override
    public final void onWarning(int code, String message) {
        try {
            EvvitraLog.i(owner.className + " " + posId + " code=" + code
                    + " desc=" + message + "   onAdShowFailure   isFinished()" + owner.loadFinished);
            if (owner.loadFinished && listener != null) {
                EvvitraAdError error = new EvvitraAdError(10026,
                        EvvitraAdBaseError.AD_RENDER_ERROR.getErrorMessage(),
                        String.valueOf(code),
                        message);
                RewardedVideoCallback callback = (RewardedVideoCallback) listener;
                EvvitraLog.i("EvvitraRewardedVideoManager onAdShowFailure ");
                EvvitraRewardVideoListener rewardVideoListener = callback.manager.rewardVideoListener;
                if (rewardVideoListener != null) {
                    rewardVideoListener.onRewardedVideoAdError(error);
                }
            }
        } catch (Throwable throwable) {
            ErrorReporter.CrashReporter.report(throwable);
        }
    }

    /**
     * Same path as onWarning, except that the error code comes from AD_RENDER_ERROR rather than
     * from a literal.
     */
    @Override
    public final void onError(int code, String message) {
        //视频播放失败
        try {
            EvvitraLog.i(owner.className + " " + posId + " code=" + code
                    + " desc=" + message + "  onAdPlayFailure   isFinished()" + owner.loadFinished);
            if (owner.loadFinished && listener != null) {
                EvvitraAdError error = new EvvitraAdError(EvvitraAdBaseError.AD_RENDER_ERROR.getErrorCode(),
                        EvvitraAdBaseError.AD_RENDER_ERROR.getErrorMessage(),
                        String.valueOf(code),
                        message);
                RewardedVideoCallback callback = (RewardedVideoCallback) listener;
                EvvitraLog.i("EvvitraRewardedVideoManager onAdShowFailure ");
                EvvitraRewardVideoListener rewardVideoListener = callback.manager.rewardVideoListener;
                if (rewardVideoListener != null) {
                    rewardVideoListener.onRewardedVideoAdError(error);
                }
            }
        } catch (Throwable throwable) {
            ErrorReporter.CrashReporter.report(throwable);
        }
    }

    /**
     * A load failure tracks the code as a string; for example, code 40004 is tracked as "40004".
     * The code and message are also stored on the response for the owner.
     */
    @Override
    public final void onFailed(int code, String message) {
        //加载失败
        try {
            EvvitraLog.i(owner.className + " " + posId + " code=" + code
                    + " desc=" + message + "   onAdLoadFailure  isNotFinished()=" + owner.isLoadNotFinished());
            if (owner.isLoadNotFinished()) {
                AdTrackUtil.trackLoadFailure(adapterConfig, String.valueOf(code));
                response.loadState = 2;
                response.errorCode = code;
                response.errorMessage = message;
                // When checkFailAdapterFinished returns true, the owner advances to its next
                // source and loads it with this listener; when it returns false, this callback
                // loads nothing more.
                if (owner.checkFailAdapterFinished(response, code, message)) {
                    BaseAdSource.incrementSdkCurrent(owner);
                    try {
                        AdResponseData current = owner.getCurrentSource();
                        if (current != null) {
                            owner.loadRewardVideo(current, listener);
                        }
                    } catch (Throwable e) {
                        ErrorReporter.CrashReporter.report(e);
                    }
                }
            }
        } catch (Throwable throwable) {
            ErrorReporter.CrashReporter.report(throwable);
        }
    }

    /**
     * A render failure is only tracked, once loading has finished; it never reaches the app
     * listener.
     */
    @Override
    public final void onDenied(int code, String message) {
        //渲染失败
        try {
            EvvitraLog.i(owner.className + " " + posId + " plat=" + response.getPlatform()
                    + " code=" + code + " desc=" + message + "  onAdRenderFailure   isFinished()"
                    + owner.loadFinished);
            if (owner.loadFinished) {
                AdTrackUtil.trackRenderFailure(adapterConfig);
            }
        } catch (Throwable throwable) {
            ErrorReporter.CrashReporter.report(throwable);
        }
    }

    /**
     * Like onDenied, this only tracks, and only once loading has finished.
     */
    @Override
    public final void onRenderSuccess() {
        //渲染成功
        try {
            EvvitraLog.i(owner.className + " " + posId + " plat=" + response.getPlatform()
                    + "  onAdRenderSuccess  (null == view)= isFinished()" + owner.loadFinished);
            if (owner.loadFinished) {
                AdTrackUtil.trackRenderSuccess(adapterConfig);
            }
        } catch (Throwable throwable) {
            ErrorReporter.CrashReporter.report(throwable);
        }
    }
}
