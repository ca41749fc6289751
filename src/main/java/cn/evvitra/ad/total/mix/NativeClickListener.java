/*
 * Click handler for a native ad view that logs its position and, if a listener is set, reports a
 * click tagged click/main/admain with empty click info.
 */
package cn.evvitra.ad.total.mix;

import android.view.View;

/**
 * 原生广告点击监听
 */
public final class NativeClickListener implements View.OnClickListener {

    public final int position;
    public final ExposureListener2 listener;

    public NativeClickListener(int position, ExposureListener2 listener) {
        this.position = position;
        this.listener = listener;
    }

    @Override
    final public void onClick(View v) {
        EvvitraLog.i("EvvitraNativeViewEventManager clickview position= " + position);
        if (listener != null) {
            ClickType click = new ClickType("click", "", "main", "admain");
            listener.onAdClick(click);
        }
    }
}
