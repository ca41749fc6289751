/*
 * Turns a click on a button view into an ad event for listener, built from clickTracker's current
 * click info.
 */
package cn.evvitra.ad.total.mix;

import android.view.View;

/**
 * 按钮点击监听器
 */
public final class ButtonClickListener implements View.OnClickListener {

    public final AdEventCallback listener;
    public final ClickTracker clickTracker;

    public ButtonClickListener(AdEventCallback listener, ClickTracker clickTracker) {
        this.listener = listener;
        this.clickTracker = clickTracker;
    }

    @Override
    public final void onClick(View v) {
        AdEventCallback listener = this.listener;
        // With no listener the click is dropped, and clickTracker is not read.
        if (listener != null) {
            // 创建点击类型对象，标记为按钮点击
            ClickType clickType = new ClickType("click", clickTracker.getClickInfo(), "main", "button");
            // 通知监听器发生了点击事件
            listener.onAdEvent(clickType);
        }
    }
}
