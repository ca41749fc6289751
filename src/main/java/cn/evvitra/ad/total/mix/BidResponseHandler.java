package cn.evvitra.ad.total.mix;

import java.io.Serializable;

import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

/**
 * Ad request callback of the rewarded video: parses the bid; a video goes on to download
 * (BidParseListener), anything else fails the load.
 */
public final class BidResponseHandler implements AdResultCallback {

    public final BidAdapterWrapper adapter;

    public BidResponseHandler(BidAdapterWrapper adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onSuccess(Serializable data) {
        try {
            EvvitraResponseLocalBean bean = (EvvitraResponseLocalBean) data;
            if (bean == null) {
                onFail(EvvitraAdBaseError.AD_RESPONSE_IS_NULL);
                return;
            }
            adapter.response = bean;
            adapter.adConfig.setAdxSource(bean);
            bean.parseBid(new BidParseListener(this, bean));
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    @Override
    public void onFail(EvvitraAdBaseError error) {
        if (adapter.listener != null && error != null) {
            adapter.listener.onFailed(error.getErrorCode(), error.getErrorMessage());
        }
    }
}
