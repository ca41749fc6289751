/*
 * Receives the raw ad response for an InterstitialAdManager2 request. A response bean is parsed
 * with a ResponseParseListener and then set as the config's ADX source, while a null response or a
 * failure reaches the manager's listener as an error code and message.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

import java.io.Serializable;

/**
 * 解析回调
 */
public final class ParseCallback implements AdResultCallback {

    public final InterstitialAdManager2 task;

    public ParseCallback(InterstitialAdManager2 task) {
        this.task = task;
    }


    @Override
    public final void onSuccess(Serializable data) {
        EvvitraResponseLocalBean evvitraResponseLocalBean = (EvvitraResponseLocalBean) data;
        try {
            if (evvitraResponseLocalBean != null) {
                evvitraResponseLocalBean.parseBid(new ResponseParseListener(this, evvitraResponseLocalBean));
                // Runs only after parseBid has returned, and only when the bean is non-null.
                task.adConfig.setAdxSource(evvitraResponseLocalBean);
            } else {
                if (task.listener != null)
                    task.listener.onAdError(EvvitraAdBaseError.AD_RESPONSE_IS_NULL.getErrorCode(), EvvitraAdBaseError.AD_RESPONSE_IS_NULL.getErrorMessage());
            }
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    @Override
    public final void onFail(EvvitraAdBaseError error) {
        // The failure is dropped unless both the listener and the error are non-null.
        if (task.listener != null && error != null)
            task.listener.onAdError(error.getErrorCode(), error.getErrorMessage());
    }
}
