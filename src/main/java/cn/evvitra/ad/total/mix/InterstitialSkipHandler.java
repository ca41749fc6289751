/*
 * Handles the skip action of an interstitial ad for its manager. A skip that counts as a click
 * tracks the click and resumes the video through the manager's listener; any other skip tracks a
 * misclose event.
 */
package cn.evvitra.ad.total.mix;

/**
 * 插屏广告跳过处理
 */
public final class InterstitialSkipHandler {

    public final InterstitialAdManager2 manager;

    public InterstitialSkipHandler(InterstitialAdManager2 manager) {
        this.manager = manager;
    }

    /**
     * type is passed straight to trackClick and is used only on the click path. Any Throwable is
     * reported to the crash reporter rather than thrown to the caller.
     */
    public final void onSkip(int type, boolean click) {
        try {
            EvvitraLog.i("EvvitraCustomInterstitialAdManager onAdSkip " + click);
            if (click) {
                AdTrackUtil.trackClick(manager.adConfig, type);
                FeedAdListener adListener = manager.listener;
                if (adListener != null) {
                    adListener.onVideoResume();
                }
            } else {
                ClickType clickType = new ClickType("misclose", "", "main", "button");
                AdTrackUtil.trackClickEvent(manager.adConfig, clickType);
            }
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }
}
