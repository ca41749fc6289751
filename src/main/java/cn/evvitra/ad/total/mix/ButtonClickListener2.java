/*
 * Reports a tap on an ad button to AdEventCallback as a click tagged "click", "main", "button"
 * with the tracker's info. With a null callback the tap does nothing.
 */
package cn.evvitra.ad.total.mix;

import android.view.View;

/**
 * 按钮点击监听
 */
public final class ButtonClickListener2 implements View.OnClickListener {
    public final AdEventCallback callback;
    public final ClickTracker clickTracker;
    public ButtonClickListener2(AdEventCallback callback, ClickTracker clickTracker) {
        this.callback = callback;
        this.clickTracker = clickTracker;
    }

    @Override
    public final void onClick(View v) {
        if (callback != null) {
            ClickType clickType = new ClickType("click", clickTracker.getTrackingInfo(), "main", "button");
            callback.reportClick(clickType);
        }
    }
}
