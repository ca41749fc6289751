/*
 * Wraps one native ad request. The constructor builds a NativeAdLoader from the given context and
 * keeps the slot config. loadAd converts that config into AdLayoutParams, gives them and the
 * listener to the loader, and validates the request. It then either reports the error to the
 * listener or starts loading. destroy releases the loader and drops the context reference, and
 * every method catches any Throwable and sends it to ErrorReporter instead of throwing.
 */
package cn.evvitra.ad.total.mix.core.natives;

import android.content.Context;

import cn.evvitra.ad.total.mix.AdRequestValidator;
import cn.evvitra.ad.total.mix.AdLayoutParams;
import cn.evvitra.ad.total.mix.ErrorReporter;
import cn.evvitra.ad.total.mix.NativeAdLoader;
import cn.evvitra.ad.total.mix.SlotConfigConverter;
import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;
import cn.evvitra.ad.total.mix.core.config.EvvitraSlotConfig;

import java.lang.ref.WeakReference;

/**
 * 原生广告
 */
public class EvvitraNativeAd {

    private WeakReference<Context> contextWeakReference;
    private EvvitraSlotConfig evvitraSlotConfig;
    private NativeAdLoader evvitraFeedCustomizedManager;

    public EvvitraNativeAd(Context context, EvvitraSlotConfig evvitraSlotConfig) {
        try {
            this.contextWeakReference = new WeakReference<>(context);
            // The loader gets the context read back from the weak reference just created, which is
            // still the caller's context at that moment.
            this.evvitraFeedCustomizedManager = new NativeAdLoader(this.contextWeakReference.get());
            this.evvitraSlotConfig = evvitraSlotConfig;
        } catch (Throwable throwable) {
            //Crash上报
            ErrorReporter.getInstance().report(throwable);
        }
    }

    /**
     * 加载原生广告
     *
     * @param evvitraNativeADListener 回调
     */
    public void loadAd(EvvitraNativeADListener evvitraNativeADListener) {
        try {
            //转为公共对象请求
            AdLayoutParams layoutParams = SlotConfigConverter.convert(evvitraSlotConfig, 1);
            try {
                // Params and listener are set on the loader before validation, so the validator
                // and loadAdConfig see this call's request; a second loadAd overwrites both.
                evvitraFeedCustomizedManager.callback = layoutParams;
                evvitraFeedCustomizedManager.nativeListener = evvitraNativeADListener;
                //请求参数校验
                EvvitraAdError error = AdRequestValidator.validate(evvitraFeedCustomizedManager.context, layoutParams);
                // A non-null error means the request was rejected: nothing is loaded, and the
                // failure reaches the listener only if one was passed.
                if (error != null) {
                    if (evvitraNativeADListener != null) {
                        evvitraNativeADListener.onAdLoadFailure(error);
                    }
                } else {
                    evvitraFeedCustomizedManager.loadAdConfig();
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
            if (evvitraFeedCustomizedManager != null) {
                evvitraFeedCustomizedManager.releaseAd();
            }
            //弱引用
            if (contextWeakReference != null) {
                contextWeakReference.clear();
                contextWeakReference = null;
            }
        } catch (Throwable throwable) {
            //Crash上报
            ErrorReporter.instance.report(throwable);
        }
    }
}
