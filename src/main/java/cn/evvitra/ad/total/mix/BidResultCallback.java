package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

/**
 * Outcome of writing a downloaded video to its file. CallbackHandler calls onSuccess or
 * onFailure; implementors override the names they use, which the defaults lead to.
 */
public interface BidResultCallback {

    default void onSuccess() {
        onAdSuccess();
    }

    default void onFailure(EvvitraAdBaseError error) {
        onAdError(error);
    }

    default void onAdSuccess() {
        onWriteFinish();
    }

    default void onAdError(EvvitraAdBaseError error) {
        onWriteError(error);
    }

    default void onWriteFinish() {
    }

    default void onWriteError(EvvitraAdBaseError error) {
    }
}
