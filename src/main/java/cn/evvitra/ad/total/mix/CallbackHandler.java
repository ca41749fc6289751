/*
 * Delivers bid results from the message queue to a BidResultCallback: code 4097 calls onSuccess,
 * and 4098 calls onFailure with error code 20008 and msg.obj as the message.
 */
package cn.evvitra.ad.total.mix;

import android.os.Handler;
import android.os.Message;

import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

public final class CallbackHandler extends Handler {
    public final BidResultCallback callback;

    public CallbackHandler(BidResultCallback callback) {
        this.callback = callback;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 4097) {
            if (callback != null) {
                callback.onSuccess();
            }
        }
        if (msg.what == 4098) {
            if (callback != null) {
                // msg.obj must be a String or null.
                callback.onFailure(new EvvitraAdBaseError(20008, (String) msg.obj));
            }
        }
    }
}
