/*
 * Manages one splash ad at a time. loadAd releases any previous SplashAdSource, builds a new one
 * from the stored context and slot config, attaches the listener, and validates that source's
 * request params. It then either loads its config or reports the error. isAdReady, showAd and the
 * win and loss price notices all act on the current source and its adImpl. Before any loadAd they
 * return false, do nothing, or report a not-loaded error. destroy releases the source and clears
 * both weak references, and every public method except the listener setter reports any Throwable
 * to ErrorReporter instead of throwing.
 */
package cn.evvitra.ad.total.mix.core.splash;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import cn.evvitra.ad.total.mix.AdRequestValidator;
import cn.evvitra.ad.total.mix.AdSourceManager;
import cn.evvitra.ad.total.mix.ErrorReporter;
import cn.evvitra.ad.total.mix.SplashAdSource;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;
import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;
import cn.evvitra.ad.total.mix.core.config.EvvitraSlotConfig;

import java.lang.ref.WeakReference;

/**
 * 开屏广告
 */
public class EvvitraSplashAd {

    private SplashAdSource evvitraSplashManager;
    private WeakReference<Context> contextWeakReference;
    private WeakReference<Activity> activityWeakReference;
    /**
     * Strong copy of the constructor's context, used to build each SplashAdSource and to validate
     * its request.
     */
    private Context context;
    private EvvitraSlotConfig evvitraSlotConfig;
    private EvvitraSplashListener evvitraSplashListener;
    /**
     * 开屏广告
     *
     * @param context          上下文
     * @param evvitraSlotConfig 请求广告参数
     */
    public EvvitraSplashAd(Context context, EvvitraSlotConfig evvitraSlotConfig) {
        try {
            this.contextWeakReference = new WeakReference<>(context);
            this.context = this.contextWeakReference.get();
            this.evvitraSlotConfig = evvitraSlotConfig;
        } catch (Throwable throwable) {
            //Crash上报
            ErrorReporter.getInstance().report(throwable);
        }
    }

    /**
     * 加载开屏广告
     */
    public void loadAd() {
        try {
            // Releasing the old source first keeps only one source live, so calling loadAd twice
            // discards the first ad.
            if (evvitraSplashManager != null) {
                evvitraSplashManager.releaseAd();
            }
            SplashAdSource splashAdSource = new SplashAdSource(context, evvitraSlotConfig);
            evvitraSplashManager = splashAdSource;
            // The listener is captured at load time. Calling setEvvitraSplashListener after loadAd
            // does not reach this source.
            EvvitraSplashListener listener = evvitraSplashListener;
            try {
                splashAdSource.splashListener = listener;
                //请求参数校验
                EvvitraAdError error = AdRequestValidator.validate(context, splashAdSource.callback);
                if (error != null) {
                    if (listener != null) {
                        listener.onSplashAdFailedToLoad(error);
                    }
                } else {
                    splashAdSource.loadAdConfig();
                }
            } catch (Throwable throwable) {
                //Crash上报
                ErrorReporter.instance.report(throwable);
            }
        } catch (Throwable throwable) {
            //Crash上报
            ErrorReporter.instance.report(throwable);
        }
    }

    /**
     * 开屏 竞胜
     */
    public void notifyWinPriceSuccess() {
        try {
            if (evvitraSplashManager != null) {
                // The win notice is forwarded to the current source; with no source loaded it does
                // nothing.
                evvitraSplashManager.notifyBannerWinPrice();
            }
        } catch (Throwable throwable) {
            //Crash上报
            ErrorReporter.instance.report(throwable);
        }
    }


    /**
     * 开屏 竞败
     * 失败通知
     *
     * @param cpm 竞价失败时通知胜者最高出价
     */
    public void notifyWinPriceFailure(double cpm) {
        try {
            if (evvitraSplashManager != null) {
                // The winner's cpm is passed to the source unchanged; with no source loaded
                // nothing is sent.
                evvitraSplashManager.notifyWinPriceFailure(cpm);
            }
        } catch (Throwable throwable) {
            //Crash上报
            ErrorReporter.instance.report(throwable);
        }
    }

    /**
     * 开屏广告是否填充
     */
    public boolean isAdReady() {
        try {
            boolean isAdReady = false;
            // Before any loadAd there is no source, so the ad counts as not ready.
            if (evvitraSplashManager == null) {
                return false;
            }
            try {
                AdSourceManager adSource = evvitraSplashManager.adImpl;
                // A null adImpl means the source has no loaded ad behind it yet; if isReady
                // throws, the error is reported and the result stays false.
                if (adSource != null) {
                    isAdReady = adSource.isReady();
                }
            } catch (Throwable throwable) {
                //Crash上报
                ErrorReporter.instance.report(throwable);
            }
            return isAdReady;
        } catch (Throwable throwable) {
            //Crash上报
            ErrorReporter.instance.report(throwable);
            return false;
        }
    }

    /**
     * 开屏广告显示
     *
     * @param activity      上下文
     * @param contentLayout 显示开屏布局
     */
    public void showAd(Activity activity, ViewGroup contentLayout) {
        try {
            activityWeakReference = new WeakReference<>(activity);
            // Two cases land here: loadAd was never called, or a null activity was passed. Both
            // report AD_NOT_LOAD_ERROR through the listener field as it is now.
            if (evvitraSplashManager == null || activityWeakReference.get() == null) {
                if (evvitraSplashListener != null) {
                    EvvitraAdBaseError error = EvvitraAdBaseError.AD_NOT_LOAD_ERROR;
                    evvitraSplashListener.onSplashAdShowFailure(new EvvitraAdError(error.getErrorCode(), error.getErrorMessage()));
                }
                return;
            }
            Activity currentActivity = activityWeakReference.get();
            try {
                AdSourceManager adSource = evvitraSplashManager.adImpl;
                if (adSource != null) {
                    adSource.showSplash(currentActivity, contentLayout);
                } else {
                    //广告未就绪
                    EvvitraSplashListener listener = evvitraSplashManager.splashListener;
                    if (listener != null) {
                        EvvitraAdBaseError error = EvvitraAdBaseError.AD_NOT_READY_ERROR;
                        listener.onSplashAdShowFailure(new EvvitraAdError(error.getErrorCode(), error.getErrorMessage()));
                    }
                }
            } catch (Throwable throwable) {
                //Crash上报
                ErrorReporter.instance.report(throwable);
            }
        } catch (Throwable throwable) {
            //Crash上报
            ErrorReporter.instance.report(throwable);
        }
    }




    /**
     * 销毁
     */
    public void destroy() {
        try {
            //销毁广告
            if(evvitraSplashManager!=null){
                // The source is released but the field keeps it, so later isAdReady or showAd
                // calls still go to that released source.
                evvitraSplashManager.releaseAd();
            }
            //弱引用
            if(contextWeakReference!=null){
                contextWeakReference.clear();
                contextWeakReference=null;
            }
            //弱引用
            if(activityWeakReference!=null){
                activityWeakReference.clear();
                activityWeakReference=null;
            }
        }catch (Throwable throwable){
            //Crash上报
            ErrorReporter.instance.report(throwable);
        }
    }


    /**
     * 设置开屏广告回调
     * @param evvitraSplashListener 回调
     */
    public void setEvvitraSplashListener(EvvitraSplashListener evvitraSplashListener) {
        // Read by loadAd when it creates a source, and by showAd's not-loaded branch.
        this.evvitraSplashListener=evvitraSplashListener;
    }
}
