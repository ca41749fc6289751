/*
 * Records where a press on the banner begins by storing the ACTION_DOWN coordinates in the banner
 * view's touchX and touchY fields.
 */
package cn.evvitra.ad.total.mix;

import android.view.MotionEvent;
import android.view.View;

public final class BannerTouchListener implements View.OnTouchListener {
    public final EvvitraBannerAdView bannerManager;

    public BannerTouchListener(EvvitraBannerAdView bannerManager) {
        this.bannerManager = bannerManager;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        try {
            // Only the down event is stored, and moves and ups leave the point unchanged.
            // Coordinates are truncated, e.g. a press at (120.7, 40.2) stores 120 and 40.
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                this.bannerManager.touchX = (int) event.getX();
                this.bannerManager.touchY = (int) event.getY();
                EvvitraLog.log("EvvitraCustomBannerAdManager ACTION_DOWN touchX=" + this.bannerManager.touchX + " touchX=" + this.bannerManager.touchY);
            }
        } catch (Throwable e) {
            CrashReporter.reporter.report(e);
        }
        // Returning false leaves the event unconsumed, so the view's normal touch and click
        // handling still runs.
        return false;
    }

}
