/*
 * Takes the raw banner ad response and hands a non-null one to bid parsing through a
 * BannerBidListener, then records it as the ADX source on the view's config. A null response or a
 * failure goes to the view's banner listener as an error.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

import java.io.Serializable;

public final class BannerLoadListener implements AdResultCallback {
    public final EvvitraBannerAdView manager;

    public BannerLoadListener(EvvitraBannerAdView manager) {
        this.manager = manager;
    }

    @Override
    public void onSuccess(Serializable serializable) {
        // The cast sits outside the try, so the argument must be an EvvitraResponseLocalBean or
        // null.
        EvvitraResponseLocalBean bean = (EvvitraResponseLocalBean)serializable;
        try {
            EvvitraLog.log("EvvitraCustomBannerAdManager onSuccess");
            if (bean != null) {
                bean.parseBid(new BannerBidListener(this, bean));
                // setAdxSource runs only after parseBid has returned.
                manager.config.setAdxSource(bean);
            } else {
                if (manager.bannerAdListener != null) {
                    manager.bannerAdListener.onAdError(EvvitraAdBaseError.AD_RESPONSE_IS_NULL.getErrorCode(), EvvitraAdBaseError.AD_RESPONSE_IS_NULL.getErrorMessage());
                }
            }
        } catch (Throwable throwable) {
            ErrorReporter.CrashReporter.report(throwable);
        }
    }

    @Override
    public void onFail(EvvitraAdBaseError error) {
        if (manager.bannerAdListener != null) {
            // A null error is dropped without notifying the listener.
            if (error != null) {
                manager.bannerAdListener.onAdError(error.getErrorCode(), error.getErrorMessage());
            }
        }
    }
}
