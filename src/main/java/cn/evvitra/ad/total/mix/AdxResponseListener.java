/*
 * Receives the result of an ADX request for an AdSession. A response is handed to parseBid and
 * stored on the session's config, and a missing response or error goes to the session's feed
 * listener.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

import java.io.Serializable;

public final class AdxResponseListener implements AdResultCallback {
    public final AdSession adxBid;

    public AdxResponseListener(AdSession feedAdLoader) {
        this.adxBid = feedAdLoader;
    }

    @Override
    public final void onSuccess(Serializable serializable) {
        // The cast runs before the try, so a payload of another type throws to the caller instead
        // of reaching the crash reporter.
        EvvitraResponseLocalBean evvitraResponseLocalBean = (EvvitraResponseLocalBean) serializable;
        try {
            if (evvitraResponseLocalBean != null) {
                // Parsing starts before the response is stored on the config with setAdxSource.
                evvitraResponseLocalBean.parseBid(new AdxBidParseCallback(this, evvitraResponseLocalBean));
                this.adxBid.adConfig.setAdxSource(evvitraResponseLocalBean);
                return;
            }
            // A null response becomes AD_RESPONSE_IS_NULL on the listener, if one is set.
            if (this.adxBid.listener != null) {
                FeedAdListener feedAdListener = this.adxBid.listener;
                EvvitraAdBaseError evvitraAdBaseError = EvvitraAdBaseError.AD_RESPONSE_IS_NULL;
                feedAdListener.onAdError(evvitraAdBaseError.getErrorCode(), evvitraAdBaseError.getErrorMessage());
            }
        } catch (Throwable th) {
            CrashReporter.reporter.report(th);
        }
    }

    @Override
    public final void onFail(EvvitraAdBaseError evvitraAdBaseError) {
        try {
            // A null error is dropped without any callback.
            if (this.adxBid.listener != null && evvitraAdBaseError != null) {
                this.adxBid.listener.onAdError(evvitraAdBaseError.getErrorCode(), evvitraAdBaseError.getErrorMessage());
            }
        } catch (Throwable th) {
            CrashReporter.reporter.report(th);
        }
    }
}
