/*
 * On each scroll change in the observed view tree, works out again whether the native media view's
 * rect is visible and passes the result to NativeMediaView.handleResumeState.
 */
package cn.evvitra.ad.total.mix;

import android.view.ViewTreeObserver;

public final class NativeMediaScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    public final NativeMediaView view;

    public NativeMediaScrollListener(NativeMediaView view) {
        this.view = view;
    }

    @Override
    public void onScrollChanged() {
        EvvitraLog.log("EvvitraNativeMediaView onScrollChanged");
        boolean isVisible = view.isRectVisible();
        NativeMediaView.handleResumeState(view, isVisible);
    }
}
