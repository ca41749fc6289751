/*
 * Global-layout listener that, on every layout pass it is registered for, logs the pass and calls
 * NativeMediaView.handleResumeState with true for its media view.
 */
package cn.evvitra.ad.total.mix;

import android.view.ViewTreeObserver;

public final class MediaViewLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final NativeMediaView mediaView;

    public MediaViewLayoutListener(NativeMediaView mediaView) {
        this.mediaView = mediaView;
    }

    @Override
    public final void onGlobalLayout() {
        EvvitraLog.log("EvvitraNativeMediaView onGlobalLayout");
        NativeMediaView.handleResumeState(mediaView, true);
    }
}
