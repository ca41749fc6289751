/*
 * Click listener for an ad's button: on each click, if a handler is set, it reports a click tagged
 * main and button with the tracker's current click data.
 */
package cn.evvitra.ad.total.mix;

import android.view.View;

public final class ButtonClickListener3 implements View.OnClickListener {

    public final AdEventCallback handler;
    public final ClickTracker adInfo;

    public ButtonClickListener3(AdEventCallback handler, ClickTracker adInfo) {
        this.handler = handler;
        this.adInfo = adInfo;
    }

    @Override
    public void onClick(View view) {
        if (handler != null) {
            handler.onAdClick(new ClickType("click", adInfo.getClickData(), "main", "button"));
        }
    }
}
