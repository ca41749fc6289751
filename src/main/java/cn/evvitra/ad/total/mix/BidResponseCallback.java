/*
 * Handles the splash ad's bid request result. A response starts bid parsing and is stored on the
 * ad config as its ADX source. A null response or a failure becomes onAdError on the splash
 * manager's listener.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

import java.io.Serializable;

public final class BidResponseCallback implements AdResultCallback {
    public final SplashAdManager request;

    public BidResponseCallback(SplashAdManager splashAdManager) {
        this.request = splashAdManager;
    }

    @Override
    public final void onSuccess(Serializable t) {
        EvvitraResponseLocalBean evvitraResponseLocalBean = (EvvitraResponseLocalBean) t;
        try {
            if (evvitraResponseLocalBean != null) {
                // Parsing is started before the response is attached to the config, and
                // ParseBidListener receives both this callback and the response.
                evvitraResponseLocalBean.parseBid(new ParseBidListener(this, evvitraResponseLocalBean));
                request.adConfig.setAdxSource(evvitraResponseLocalBean);
            } else {
                if (request.adListener != null) {
                    request.adListener.onAdError(EvvitraAdBaseError.AD_RESPONSE_IS_NULL.getErrorCode(), EvvitraAdBaseError.AD_RESPONSE_IS_NULL.getErrorMessage());
                }
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    @Override
    public final void onFail(EvvitraAdBaseError evvitraAdBaseError) {
        // A null error is dropped, so the listener gets no callback for it.
        if (request.adListener != null && evvitraAdBaseError != null) {
            request.adListener.onAdError(evvitraAdBaseError.getErrorCode(), evvitraAdBaseError.getErrorMessage());
        }
    }
}
