/*
 * Click handler that, when its holder is set, logs and forwards the click as onAdClicked to the
 * bannerAdListener of the holder's target; a null holder or listener makes the click a no-op.
 */
package cn.evvitra.ad.total.mix;

import android.view.View;

public final class BannerCloseClickListener implements View.OnClickListener {
    public final NativeDataHolder manager;

    public BannerCloseClickListener(NativeDataHolder manager) {
        this.manager = manager;
    }

    @Override
    public final void onClick(View view) {
        // The field is copied to a local before the null check, and the listener is read through
        // the holder at click time.
        NativeDataHolder manager = this.manager;
        if (manager != null) {
            EvvitraLog.log("EvvitraCustomBannerAdManager onClosed");
            FeedAdListener listener = manager.target.bannerAdListener;
            if (listener != null) {
                listener.onAdClicked();
            }
        }

    }
}
