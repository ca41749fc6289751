/*
 * Turns a failed result into a web-view click notice. onFail builds a ClickType labelled click
 * with the tracker's id and forwards it, with the error text, to
 * SplashVideoListener.onWebViewClick; onComplete does nothing.
 */
package cn.evvitra.ad.total.mix;

public final class ClickTrackingCallback implements ResultCallback {
    public final SplashVideoListener listener;
    public final ClickTracker trackingInfo;

    public ClickTrackingCallback(SplashVideoListener listener, ClickTracker trackingInfo) {
        this.listener = listener;
        this.trackingInfo = trackingInfo;
    }

    @Override
    public void onFail(String errorMsg) {
        SplashVideoListener listener = this.listener;
        if (listener != null) {
            ClickType trackClick = new ClickType("click", trackingInfo.getTrackingId(), "main", "admain");
            listener.onWebViewClick(trackClick, errorMsg);
        }
    }

    @Override
    public void onComplete() {
    }
}
