/*
 * Adapts AdResultCallback to a VastLoader. A success result is cast to String and passed to
 * handleSuccess, so a non-String result throws ClassCastException. Failures go straight to
 * delegate.resultCallback.onResultFail.
 */
package cn.evvitra.ad.total.mix;

import java.io.Serializable;

import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

public final class StringResultCallback implements AdResultCallback {
    public final VastLoader delegate;

    public StringResultCallback(VastLoader delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(Serializable result) {
        delegate.handleSuccess((String) result);
    }

    @Override
    public void onFail(EvvitraAdBaseError error) {
        delegate.resultCallback.onResultFail(error);
    }
}
