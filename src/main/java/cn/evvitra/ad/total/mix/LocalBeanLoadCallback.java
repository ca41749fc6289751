/*
 * Handles the response of a local ad request made for request. A non-null bean is stored on
 * request, parsed for bid results and set as the ad config's Adx source. A null bean or a failure
 * reaches nativeLoader as an error code and message.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

import java.io.Serializable;

@SuppressWarnings("ALL")
public final class LocalBeanLoadCallback implements AdResultCallback {

    public final CustomNativeAdManager request;

    public LocalBeanLoadCallback(CustomNativeAdManager request) {
        this.request = request;
    }

    @Override
    public final void onSuccess(Serializable responseBean) {
        EvvitraResponseLocalBean localResponse = (EvvitraResponseLocalBean) responseBean;
        try {
            // 如果服务端返回的广告数据不为空
            if (localResponse != null) {
                // If parseBid or setAdxSource throws, the bean stays stored on request and the
                // exception goes to CrashReporter.
                request.localBean = localResponse;
                localResponse.parseBid(new BidResultListener(this, localResponse));
                request.adConfig.setAdxSource(localResponse);
            } else {
                NativeAdCallback nativeLoader = request.nativeLoader;
                if (nativeLoader != null) {
                    EvvitraAdBaseError error = EvvitraAdBaseError.AD_RESPONSE_IS_NULL;
                    nativeLoader.onAdFailed(error.getErrorCode(), error.getErrorMessage());
                }
            }
        } catch (Throwable e) {
            CrashReporter.INSTANCE.report(e);
        }
    }

    @Override
    public final void onFail(EvvitraAdBaseError error) {
        NativeAdCallback nativeLoader = request.nativeLoader;
        // A null error is ignored, so the loader gets no callback for it.
        if (nativeLoader != null && error != null) {
            nativeLoader.onAdFailed(error.getErrorCode(), error.getErrorMessage());
        }
    }
}
