/*
 * Logs each window focus change of a native media view and passes the new focus state, together
 * with that view, to NativeMediaView.handleResumeState.
 */
package cn.evvitra.ad.total.mix;

import android.view.ViewTreeObserver;

/**
 * 获取窗口焦点监听事件
 */
public final class WindowFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {
    public final NativeMediaView mediaView;

    public WindowFocusListener(NativeMediaView mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    public final void onWindowFocusChanged(boolean hasFocus) {
        EvvitraLog.log("EvvitraNativeMediaView onWindowFocusChanged");
        NativeMediaView.handleResumeState(mediaView, hasFocus);
    }
}
