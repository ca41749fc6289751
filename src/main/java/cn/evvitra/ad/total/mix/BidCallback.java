/*
 * Forwards a bid load result to the listener of the holder's bid adapter: success marks the
 * adapter loaded and reports the bid price, and an error is reported under two callbacks.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

public final class BidCallback implements BidResultCallback {
    public final BidResultHolder bidHolder;

    public BidCallback(BidResultHolder bidResultHolder) {
        this.bidHolder = bidResultHolder;
    }

    @Override
    public final void onAdSuccess() {
        try {
            BidResultHolder bidResultHolder = this.bidHolder;
            // Set before the listener check, so the adapter counts as loaded even when nobody
            // listens.
            bidResultHolder.bidAdapter.loaded = true;
            if (bidResultHolder.bidAdapter.listener != null) {
                this.bidHolder.bidAdapter.listener.onPrice(this.bidHolder.bid.getBidPrice());
                this.bidHolder.bidAdapter.listener.onPlaying();
            }
        } catch (Throwable th) {
            CrashReporter.reporter.report(th);
        }
    }

    @Override
    public final void onAdError(EvvitraAdBaseError evvitraAdBaseError) {
        try {
            if (this.bidHolder.bidAdapter.listener != null) {
                // onFailed and onDenied receive the same code and message in that order; a null
                // error throws inside the try and only reaches the crash reporter.
                this.bidHolder.bidAdapter.listener.onFailed(evvitraAdBaseError.getErrorCode(), evvitraAdBaseError.getErrorMessage());
                this.bidHolder.bidAdapter.listener.onDenied(evvitraAdBaseError.getErrorCode(), evvitraAdBaseError.getErrorMessage());
            }
        } catch (Throwable th) {
            CrashReporter.reporter.report(th);
        }
    }
}
