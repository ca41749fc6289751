package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

public final class StringResultCallback implements AdResultCallback<String> {
    public final VastLoader delegate;

    public StringResultCallback(VastLoader delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onSuccess(String result) {
        delegate.handleSuccess(result);
    }

    /**
     * Failures skip the delegate's own handling and go straight to its resultCallback.
     */
    @Override
    public void onFail(EvvitraAdBaseError error) {
        delegate.resultCallback.onResultFail(error);
    }
}
