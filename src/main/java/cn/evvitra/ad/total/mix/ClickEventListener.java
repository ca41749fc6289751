/*
 * Turns a failure result into an ad click: onFail reports a click tagged main and admain, with the
 * tracker's click data and the failure message, while onComplete does nothing.
 */
package cn.evvitra.ad.total.mix;

public final class ClickEventListener implements ResultCallback {

    public final AdSourceCallback listener;
    public final ClickTracker adInfo;

    public ClickEventListener(AdSourceListener listener, ClickTracker clickTracker) {
        this.listener = listener;
        this.adInfo = clickTracker;
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onFail(String msg) {
        if (listener != null) {
            listener.onAdClick(new ClickType("click", adInfo.getClickData(), "main", "admain"), msg);
        }
    }
}
