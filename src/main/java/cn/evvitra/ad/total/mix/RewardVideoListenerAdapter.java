/*
 * Forwards one ad source's reward-video callbacks to tracking and to the app's
 * EvvitraRewardVideoListener, gated by the load state of an AdapterProxy. Load callbacks act only
 * while isLoadNotFinished is true. Success marks adBean with state 1, stores the price and offers
 * it to setMaxPriceAdAdapter. Failure marks state 2 with code and message and asks the proxy to
 * checkAdapterFinished. All other callbacks, apart from the progress log, do more than log only
 * once loadFinished is set. They report to AdTrackUtil where applicable and reach the listener
 * through the callback's manager. Every method logs first and reports any Throwable instead of
 * throwing.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.core.bean.AdResponseData;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdapterADConfig;
import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;
import cn.evvitra.ad.total.mix.core.reward.EvvitraRewardVideoListener;

public final class RewardVideoListenerAdapter implements VideoPlaybackCallback {
    /**
     * Its tag prefixes every log line, and its loadFinished and isLoadNotFinished states decide
     * which callbacks take effect.
     */
    public final AdapterProxy rewardVideoAd;
    /**
     * The per-source result: it supplies the platform name, price ratio, exposure and tracking
     * info, and it receives load state, price and error fields.
     */
    public final AdResponseData adBean;
    public final EvvitraAdapterADConfig config;
    /**
     * Declared as VideoLoadCallback but assigned from a RewardedVideoCallback parameter, so each
     * use casts it back to reach the manager's listener.
     */
    public final VideoLoadCallback managerCallback;

    public RewardVideoListenerAdapter(AdapterProxy rewardVideoAd, AdResponseData adBean, EvvitraAdapterADConfig config, RewardedVideoCallback managerCallback) {
        this.rewardVideoAd = rewardVideoAd;
        this.adBean = adBean;
        this.config = config;
        this.managerCallback = managerCallback;
    }

    @Override
    public final void onAdVideoStart() {
        try {
            EvvitraLog.log(rewardVideoAd.tag + " loadRewardVideo plat=" + adBean.getPlatformName() + "  onAdVideoStart    isFinished()" + rewardVideoAd.loadFinished);
            if (rewardVideoAd.loadFinished) {
                // The cast holds because the constructor accepts only a RewardedVideoCallback. A
                // null callback or listener simply skips the notification.
                RewardedVideoCallback rewardedVideoCallback = (RewardedVideoCallback) this.managerCallback;
                if (rewardedVideoCallback != null) {
                    EvvitraLog.log("EvvitraRewardedVideoManager onAdVideoStart ");
                    EvvitraRewardVideoListener rewardVideoAdListener = rewardedVideoCallback.manager.rewardVideoListener;
                    if (rewardVideoAdListener != null) {
                        rewardVideoAdListener.onRewardedVideoAdPlayStart();
                    }
                }
            }
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    @Override
    public final void onAdVideoPlaying(int current, int total) {
        try {
            // Progress is only logged, for example current=5 total=30, with no gate, tracking or
            // listener call.
            EvvitraLog.log(rewardVideoAd.tag + " loadRewardVideo plat=" + adBean.getPlatformName() + "  onAdVideoPlaying  current=" + current + " total=" + total);
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    @Override
    public final void onAdVideoPlayComplete() {
        try {
            EvvitraLog.log(rewardVideoAd.tag + " loadRewardVideo plat=" + adBean.getPlatformName() + "  onAdVideoPlayComplete    isFinished()" + rewardVideoAd.loadFinished);
            // The end of playback maps to the listener's onRewardedVideoAdEnd, and no tracking
            // event is sent for it.
            if (rewardVideoAd.loadFinished) {
                RewardedVideoCallback rewardedVideoCallback = (RewardedVideoCallback) this.managerCallback;
                if (rewardedVideoCallback != null) {
                    EvvitraLog.log("EvvitraRewardedVideoManager onAdVideoPlayComplete ");
                    EvvitraRewardVideoListener rewardVideoAdListener = rewardedVideoCallback.manager.rewardVideoListener;
                    if (rewardVideoAdListener != null) {
                        rewardVideoAdListener.onRewardedVideoAdEnd();
                    }
                }
            }
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    @Override
    public final void onAdRenderFailure(int code, String desc) {
        try {
            EvvitraLog.log(rewardVideoAd.tag + " loadRewardVideo plat=" + adBean.getPlatformName() + " code=" + code + " desc=" + desc + "  onAdRenderFailure   isFinished()" + rewardVideoAd.loadFinished);
            // Render failures are only tracked, and the app listener is not told about them here.
            if (rewardVideoAd.loadFinished) {
                AdTrackUtil.reportRenderFailure(this.config);
            }
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    @Override
    public final void onAdVideoSkip() {
        try {
            EvvitraLog.log(rewardVideoAd.tag + " loadRewardVideo plat=" + adBean.getPlatformName() + "  onAdVideoSkip    isFinished()" + rewardVideoAd.loadFinished);
            // A skip reaches neither tracking nor the listener and produces only log lines.
            if (rewardVideoAd.loadFinished && this.managerCallback != null) {
                EvvitraLog.log("EvvitraRewardedVideoManager onAdVideoSkip ");
            }
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    @Override
    public final void onAdClose() {
        try {
            EvvitraLog.log(this.rewardVideoAd.tag + " loadRewardVideo plat=" + adBean.getPlatformName() + "  onAdClose    isFinished()" + this.rewardVideoAd.loadFinished);
            if (this.rewardVideoAd.loadFinished) {
                // The close is tracked before the listener hears of it.
                AdTrackUtil.reportClose(this.config);
                RewardedVideoCallback rewardedVideoCallback = (RewardedVideoCallback) this.managerCallback;
                if (rewardedVideoCallback != null) {
                    EvvitraLog.log("EvvitraRewardedVideoManager onAdClose ");
                    EvvitraRewardVideoListener rewardVideoAdListener = rewardedVideoCallback.manager.rewardVideoListener;
                    if (rewardVideoAdListener != null) {
                        rewardVideoAdListener.onRewardedVideoAdClose();
                    }
                    // The manager is released after the listener returns, so the listener can
                    // still use the manager inside onRewardedVideoAdClose. Release also runs when
                    // no listener is set, but not when the callback is null.
                    rewardedVideoCallback.manager.release();
                }
            }
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    @Override
    public final void onAdExposure() {
        try {
            EvvitraLog.log(rewardVideoAd.tag + " loadRewardVideo plat=" + adBean.getPlatformName() + "  onAdExposure    isFinished()" + rewardVideoAd.loadFinished);
            if (rewardVideoAd.loadFinished) {
                // Exposure tracking uses this source's own exposure and track info, and only then
                // does the listener get onRewardedVideoAdImpression.
                AdTrackUtil.reportExposure(this.config, this.adBean.exposureInfo, this.adBean.trackInfo);
                RewardedVideoCallback rewardedVideoCallback = (RewardedVideoCallback) this.managerCallback;
                if (rewardedVideoCallback != null) {
                    EvvitraLog.log("EvvitraRewardedVideoManager onAdExposure ");
                    EvvitraRewardVideoListener rewardVideoAdListener = rewardedVideoCallback.manager.rewardVideoListener;
                    if (rewardVideoAdListener != null) {
                        rewardVideoAdListener.onRewardedVideoAdImpression();
                    }
                }
            }
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    @Override
    public final void onAdPlayFailure(int code, String desc) {
        try {
            EvvitraLog.log(rewardVideoAd.tag + " loadRewardVideo plat=" + adBean.getPlatformName() + " code=" + code + " desc=" + desc + "  onAdPlayFailure isFinished()" + rewardVideoAd.loadFinished);
            if (rewardVideoAd.loadFinished) {
                RewardedVideoCallback rewardedVideoCallback = (RewardedVideoCallback) this.managerCallback;
                if (rewardedVideoCallback != null) {
                    // The app sees the fixed AD_REWARD_VIDEO_PLAY_ERROR code and message, plus the
                    // source's code as text and its description, for example code 3 becomes "3".
                    // Play failures are not tracked.
                    EvvitraAdError adError = new EvvitraAdError(EvvitraAdBaseError.AD_REWARD_VIDEO_PLAY_ERROR.getErrorCode(), EvvitraAdBaseError.AD_REWARD_VIDEO_PLAY_ERROR.getErrorMessage(), String.valueOf(code), desc);
                    EvvitraLog.log("EvvitraRewardedVideoManager onAdShowFailure ");
                    EvvitraRewardVideoListener rewardVideoAdListener = rewardedVideoCallback.manager.rewardVideoListener;
                    if (rewardVideoAdListener != null) {
                        rewardVideoAdListener.onRewardedVideoAdError(adError);
                    }
                }
            }
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    @Override
    public final void onAdReward() {
        try {
            EvvitraLog.log(rewardVideoAd.tag + " loadRewardVideo plat=" + adBean.getPlatformName() + "  onAdReward    isFinished()" + rewardVideoAd.loadFinished);
            if (rewardVideoAd.loadFinished) {
                RewardedVideoCallback rewardedVideoCallback = (RewardedVideoCallback) this.managerCallback;
                if (rewardedVideoCallback != null) {
                    EvvitraLog.log("EvvitraRewardedVideoManager onAdReward ");
                    EvvitraRewardVideoListener rewardVideoAdListener = rewardedVideoCallback.manager.rewardVideoListener;
                    if (rewardVideoAdListener != null) {
                        // The reward callback reaches the listener directly, with no tracking
                        // event of its own here.
                        rewardVideoAdListener.onRewardedVideoAdReward();
                    }
                }
            }
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    @Override
    public final void onAdLoaded(double d) {
        try {
            // The logged price is scaled by priceRatio, for example 2.0 with ratio 0.5 logs 1.0,
            // but setPrice below stores the unscaled 2.0.
            EvvitraLog.log(rewardVideoAd.tag + " loadRewardVideo plat=" + adBean.getPlatformName() + "  onAdLoaded isNotFinished=" + rewardVideoAd.isLoadNotFinished() + " price=" + (adBean.priceRatio * d));
            // A success that arrives after loading has finished is ignored, so that late source is
            // never offered to setMaxPriceAdAdapter.
            if (rewardVideoAd.isLoadNotFinished()) {
                // Load state 1 marks success, as state 2 marks failure in onAdLoadFailure.
                adBean.loadState = 1;
                adBean.setPrice(d);
                AdTrackUtil.reportLoadSuccess(this.config, adBean.trackInfo);
                rewardVideoAd.setMaxPriceAdAdapter(adBean);
            }
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    @Override
    public final void onAdLoadFailure(int code, String desc) {
        try {
            EvvitraLog.log(rewardVideoAd.tag + " loadRewardVideo plat=" + adBean.getPlatformName() + " code=" + code + " desc=" + desc + "  onAdLoadFailure  isNotFinished=" + rewardVideoAd.isLoadNotFinished());
            if (rewardVideoAd.isLoadNotFinished()) {
                // Tracking gets the code as text. The state, code and message are written to
                // adBean before checkAdapterFinished, so that check can read this source's
                // failure.
                AdTrackUtil.reportLoadFailure(this.config, String.valueOf(code));
                this.adBean.loadState = 2;
                this.adBean.errorCode = code;
                this.adBean.errorMessage = desc;
                rewardVideoAd.checkAdapterFinished(this.adBean);
            }
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    @Override
    public final void onAdShowFailure(int code, String desc) {
        try {
            EvvitraLog.log(rewardVideoAd.tag + " loadRewardVideo plat=" + adBean.getPlatformName() + " code=" + code + " desc=" + desc + "  onAdShowFailure isFinished()" + rewardVideoAd.loadFinished);
            if (rewardVideoAd.loadFinished) {
                RewardedVideoCallback rewardedVideoCallback = (RewardedVideoCallback) this.managerCallback;
                if (rewardedVideoCallback != null) {
                    // Unlike onAdPlayFailure, the code here is the literal 10026 paired with
                    // AD_RENDER_ERROR's message, and the source's code and description are
                    // attached.
                    EvvitraAdError adError = new EvvitraAdError(10026, EvvitraAdBaseError.AD_RENDER_ERROR.getErrorMessage(), String.valueOf(code), desc);
                    EvvitraLog.log("EvvitraRewardedVideoManager onAdShowFailure ");
                    EvvitraRewardVideoListener rewardVideoAdListener = rewardedVideoCallback.manager.rewardVideoListener;
                    if (rewardVideoAdListener != null) {
                        rewardVideoAdListener.onRewardedVideoAdError(adError);
                    }
                }
            }
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    @Override
    public final void onAdClick() {
        try {
            EvvitraLog.log(rewardVideoAd.tag + " loadRewardVideo plat=" + adBean.getPlatformName() + "  onAdClick    isFinished()" + rewardVideoAd.loadFinished);
            if (rewardVideoAd.loadFinished) {
                // The click type stored on the config is sent with the click, and tracking runs
                // before the listener's onRewardedVideoAdClick.
                AdTrackUtil.reportClick(this.config, this.config.getEvvitraADClickType());
                RewardedVideoCallback rewardedVideoCallback = (RewardedVideoCallback) this.managerCallback;
                if (rewardedVideoCallback != null) {
                    EvvitraLog.log("EvvitraRewardedVideoManager onAdClick ");
                    EvvitraRewardVideoListener rewardVideoAdListener = rewardedVideoCallback.manager.rewardVideoListener;
                    if (rewardVideoAdListener != null) {
                        rewardVideoAdListener.onRewardedVideoAdClick();
                    }
                }
            }
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    @Override
    public final void onAdRenderSuccess() {
        try {
            EvvitraLog.log(rewardVideoAd.tag + " loadRewardVideo plat=" + adBean.getPlatformName() + "  onAdRenderSuccess  (null == view)= isFinished()" + rewardVideoAd.loadFinished);
            // Like a render failure, a render success is only tracked and the listener is not
            // notified.
            if (rewardVideoAd.loadFinished) {
                AdTrackUtil.reportRenderSuccess(this.config);
            }
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }
}
