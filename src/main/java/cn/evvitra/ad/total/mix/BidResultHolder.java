package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;
import okhttp3.ResponseBody;

/**
 * Video download of the rewarded ad: writes the body to bidAdapter.videoPath, then BidCallback
 * reports the load with the bid's price.
 */
public final class BidResultHolder implements AdDataCallback {

    public final BidAdapterWrapper bidAdapter;
    public final EvvitraResponseLocalBean bid;

    public BidResultHolder(BidAdapterWrapper bidAdapter, EvvitraResponseLocalBean bid) {
        this.bidAdapter = bidAdapter;
        this.bid = bid;
    }

    @Override
    public void onSuccess(ResponseBody responseData) {
        try {
            if (bidAdapter.executorHolder == null) {
                bidAdapter.executorHolder = new ExecutorHolder();
            }
            VideoViewHolder.writeFile(bidAdapter.executorHolder, responseData, bidAdapter.videoPath, new BidCallback(this));
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    @Override
    public void onFail(EvvitraAdBaseError error) {
        new BidCallback(this).onAdError(error);
    }
}
