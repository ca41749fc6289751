/*
 * Keeps a loaded interstitial's view and response and shows them by starting
 * EvvitraCustomInterstitialActivity. Before showInterstitial can show anything, adLoaded must be
 * true and adView and adConfig must be filled in; responseBean is optional. This class never
 * assigns these fields itself. Each show writes the view, a skip handler wrapping this manager,
 * the response and the config into the activity class's static fields, replacing whatever an
 * earlier show left there.
 */
package cn.evvitra.ad.total.mix;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;
import cn.evvitra.ad.total.mix.ad.interstitial.EvvitraCustomInterstitialActivity;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdapterADConfig;

import java.lang.ref.WeakReference;

/**
 * Shows a loaded interstitial at most once. Its view and data go to
 * EvvitraCustomInterstitialActivity through static fields.
 */
public final class InterstitialAdManager2 {

    /**
     * Receives errors from failed shows. It may be null, in which case failures are only logged or
     * dropped.
     */
    public final FeedAdListener listener;

    public final Context context;

    public AdRequestLoader adLoader;

    /**
     * Supplies the width and height used when the config's screen type is 1.
     */
    public EvvitraResponseLocalBean responseBean;
    public EvvitraAdapterADConfig adConfig;
    /**
     * Must be true, or showInterstitial reports AD_NOT_READY_ERROR and returns.
     */
    public boolean adLoaded = false;

    public View adView;

    /**
     * Once true, later calls return after logging and do not notify the listener.
     */
    public boolean alreadyShown = false;

    public InterstitialAdManager2(Context context, EvvitraAdapterADConfig adConfig,FeedAdListener listener) {
        this.listener = listener;
        this.context = context;
        this.adConfig = adConfig;
    }



    /**
     * Checks run in this order: null context, already shown, not loaded, null adView, null
     * adConfig. A null context or an unloaded ad goes to onAdError, a null adView or adConfig goes
     * to onAdLoadError, and an ad that was already shown is only logged.
     */
    public void showInterstitial(Context context) {
        try {
            if (context == null) {
                if (listener != null) {
                    listener.onAdError(EvvitraAdBaseError.AD_NOT_READY_ERROR.getErrorCode(), "context is null");
                }
                EvvitraLog.log("EvvitraCustomInterstitialAdManager showInterstitial  context is null");
                return;
            }
            if (alreadyShown) {
                EvvitraLog.log("EvvitraCustomInterstitialAdManager showInterstitial isAlreadyShow true :");
                return;
            }
            EvvitraLog.log("EvvitraCustomInterstitialAdManager showInterstitial isAdLoaded is :" + adLoaded);
            if (!adLoaded) {
                if (listener != null) {
                    listener.onAdError(EvvitraAdBaseError.AD_NOT_READY_ERROR.getErrorCode(), EvvitraAdBaseError.AD_NOT_READY_ERROR.getErrorMessage());
                }
                return;
            }

            if (adView != null) {
                if (this.adConfig != null) {
                    FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);
                    layoutParams.gravity = Gravity.CENTER;
                    // The centered params are applied only for screen type 1. Their size comes
                    // from the response, so w 600 and h 900 give a 600 by 900 px view; without a
                    // response they stay MATCH_PARENT. For any other screen type the view's layout
                    // params are left as they were.
                    if (1 == this.adConfig.getScreenType()) {
                        if (responseBean != null) {
                            int mWidth = responseBean.getW();
                            int mHeight = responseBean.getH();
                            EvvitraLog.log("EvvitraCustomInterstitialAdManager showInterstitial mWidth=" + mWidth + " mHeight=" + mHeight);
                            layoutParams.width = mWidth;
                            layoutParams.height = mHeight;
                        }
                        adView.setLayoutParams(layoutParams);
                    }
                    InterstitialSkipHandler skipHandler = new InterstitialSkipHandler(this);
                    if (context != null) {
                        try {
                            // Only a weak reference is stored, so the static field alone does not
                            // keep the view alive.
                            EvvitraCustomInterstitialActivity.contentViewRef = new WeakReference<>(adView);
                            EvvitraCustomInterstitialActivity.interstitialManager = skipHandler;
                            EvvitraCustomInterstitialActivity.localAdResponse = responseBean;
                            EvvitraCustomInterstitialActivity.adConfig = adConfig;
                            Intent intent = new Intent(context, EvvitraCustomInterstitialActivity.class);
                            // FLAG_ACTIVITY_NEW_TASK lets startActivity work from a context that
                            // is not an Activity.
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            context.startActivity(intent);
                        } catch (Throwable throwable) {
                            ErrorReporter.CrashReporter.report(throwable);
                        }
                    }
                    // This is set even when the launch threw and was reported, so a failed launch
                    // still makes later calls return early.
                    alreadyShown = true;
                } else {
                    if (listener != null) {
                        EvvitraAdBaseError ve = EvvitraAdBaseError.AD_NOT_READY_ERROR;
                        listener.onAdLoadError(ve.getErrorCode(), ve.getErrorMessage());
                    }
                }
            } else {
                EvvitraLog.log("showInterstitial  adview is null");
                if (listener != null) {
                    listener.onAdLoadError(EvvitraAdBaseError.AD_NOT_READY_ERROR.getErrorCode(), "adview is destroy");
                }
            }
        } catch (Throwable throwable) {
            // Any other throwable is reported, and no listener is told.
            ErrorReporter.CrashReporter.report(throwable);
        }
    }

}
