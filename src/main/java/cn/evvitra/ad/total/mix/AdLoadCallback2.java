/*
 * Callbacks reporting that an ad loaded, failed with a click type and message, or closed.
 */
package cn.evvitra.ad.total.mix;

public abstract interface AdLoadCallback2 {
    public abstract void onAdLoaded();

    public abstract void onAdFailed(ClickType clickType, String msg);

    public abstract void onAdClosed();
}
