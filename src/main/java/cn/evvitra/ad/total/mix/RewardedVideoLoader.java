/*
 * Starts a rewarded video ad request. loadAd first checks the config, then tears down any previous
 * BidAdapterWrapper along with its executor and handler. It then creates a new wrapper and asks
 * AdDataProxy for ad data, with results going to a BidResponseHandler bound to that wrapper. Set
 * the listener before calling loadAd, because its current value is copied into the new wrapper.
 * Config problems reach the listener as an error code and message; exceptions go to ErrorReporter.
 */
package cn.evvitra.ad.total.mix;

import android.content.Context;
import android.os.Handler;

import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdapterADConfig;

import java.util.concurrent.ExecutorService;

public final class RewardedVideoLoader {
    public BidAdapterWrapper adController;
    public EvvitraAdapterADConfig adConfig;
    /**
     * Receives validation failures directly and is copied into each new controller.
     */
    public VideoPlaybackCallback listener;
    public final Context context;

    public RewardedVideoLoader(Context mContext, EvvitraAdapterADConfig evvitraAdapterADConfig) {
        this.context = mContext;
        this.adConfig = evvitraAdapterADConfig;
    }

    public final void loadAd() {
        try {
            if (adConfig == null) {
                EvvitraLog.log("EvvitraCustomRewardedVideoAd loadAd: evvitraAdapterADConfig is null");
                if (listener != null) {
                    EvvitraAdBaseError error2 = EvvitraAdBaseError.AD_CONFIG_IS_NULL;
                    listener.onFailed(error2.getErrorCode(), error2.getErrorMessage());
                }
                return;
            }
            // A non-null result is the error to report, and it stops the load.
            EvvitraAdBaseError error = AdConfigValidator.validate(adConfig);
            if (error != null) {
                if (listener != null) {
                    listener.onFailed(error.getErrorCode(), error.getErrorMessage());
                }
                return;
            }
            // release the resources held by the previous controller
            if (adController != null) {
                // Each teardown step is guarded, so a controller whose teardown fails part way is
                // still replaced below.
                try {
                    if (adController.response != null) {
                        adController.response = null;
                    }
                    ExecutorHolder dispatcher = adController.executorHolder;
                    if (dispatcher != null) {
                        try {
                            ExecutorService executor = dispatcher.executor;
                            if (executor != null && !executor.isShutdown()) {
                                // shutdownNow interrupts running tasks and discards queued ones,
                                // so queued work from the old request never starts.
                                dispatcher.executor.shutdownNow();
                                dispatcher.executor = null;
                            }
                            Handler handler = dispatcher.handler;
                            if (handler != null) {
                                // A null token removes every pending callback and message posted
                                // to this handler.
                                handler.removeCallbacksAndMessages(null);
                                dispatcher.handler = null;
                            }
                        } catch (Throwable throwable) {
                            ErrorReporter.instance.report(throwable);
                        }
                        adController.executorHolder = null;
                    }
                } catch (Throwable throwable) {
                    ErrorReporter.instance.report(throwable);
                }
            }
            adController = new BidAdapterWrapper(context, adConfig);
            // The listener reference is copied at this point; reassigning listener later does not
            // reach this controller.
            adController.listener = this.listener;
            try {
                // The flag is cleared before the request starts, so the new controller begins as
                // not loaded.
                adController.loaded = false;
                EvvitraLog.log("loadRewardedVideo=");
                AdDataProxy.requestAdData(adConfig, new BidResponseHandler(adController));
            } catch (Throwable throwable) {
                ErrorReporter.instance.report(throwable);
            }
        } catch (Throwable throwable) {
            ErrorReporter.instance.report(throwable);
        }
    }
}
