/*
 * Writes the x and y of each touch-down into the caller's array at indexes 0 and 1, truncating
 * fractions, so 123.7 becomes 123.
 */
package cn.evvitra.ad.total.mix;

import android.view.MotionEvent;
import android.view.View;

public final class TouchPositionListener implements View.OnTouchListener {
    public final int[] touchPosition;

    public TouchPositionListener(int[] iArr) {
        this.touchPosition = iArr;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            touchPosition[0] = (int) event.getX();
            touchPosition[1] = (int) event.getY();

            AdLog.log("EvvitraCustomFeedAdManager ACTION_DOWN touchX=" + touchPosition[0] + " touchX=" + touchPosition[1]);
        }
        // Returning false leaves the event unconsumed, so click handling on the view still runs.
        return false;
    }
}
