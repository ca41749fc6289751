/*
 * Connects video player events to a download video layout. It updates the layout's playing state
 * and position and forwards each event to an optional callback. On video end it switches an
 * optional end-card holder's views either to the end card or to the close view. The constructor
 * stores the given ClickListener as the AdSourceCallback, so every forwarded event goes to that
 * one object. A null callback or holder is allowed: forwards check the callback, and end handling
 * is skipped without a holder.
 */
package cn.evvitra.ad.total.mix;

import android.view.View;

import cn.evvitra.ad.total.mix.ad.vastvideo.VideoAdEvent;
import cn.evvitra.ad.total.mix.ad.vastvideo.VideoModel;
import cn.evvitra.ad.total.mix.ad.view.video.EvvitraDownloadVideoLayout;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

public final class VideoLayoutEventForwarder implements VideoAdListener {
    public final EvvitraDownloadVideoLayout videoLayout;
    public final AdSourceCallback callback;
    /**
     * Its task supplies the action button, end card view, ad container, download layout and closed
     * view used when playback ends.
     */
    public final AdLoadResult endCardHolder;

    public VideoLayoutEventForwarder(EvvitraDownloadVideoLayout videoLayout, ClickListener clickListener, AdLoadResult endCardHolder) {
        this.videoLayout = videoLayout;
        this.callback = clickListener;
        this.endCardHolder = endCardHolder;
    }

    @Override
    public void onVideoStart(int progress, int duration, int closeState) {
        // Only the progress is kept, as playPosition. The duration and close state are not stored.
        videoLayout.isPlaying = true;
        videoLayout.playPosition = progress;
        if (callback != null)
            callback.onVideoStart();
    }

    @Override
    public void onVideoEnd() {
        videoLayout.isPlaying = false;
        if (videoLayout.coverView != null) videoLayout.coverView.setVisibility(View.GONE);
        if (callback != null) {
            // The callback gets onVideoEnd first and then onPlayFinished.
            callback.onVideoEnd();
            callback.onPlayFinished();
        }

        if (endCardHolder != null) {
            // Any failure in this block is caught by the outer handler, and the steps after it are
            // skipped.
            try {
                final VideoModel videoModel = endCardHolder.responseBean.getVideoModel();
                // The action button is hidden in both branches below.
                if (endCardHolder.task.actionButton != null)
                    endCardHolder.task.actionButton.setVisibility(View.GONE);
                // The end card is shown only when a video model exists and reports one. A null
                // model takes the else branch and shows the close view instead.
                if (videoModel != null && videoModel.isHasEndCard()) {
                    EvvitraLog.log("EvvitraCustomInterVerticalView onAdVideoEnd isHasEndCard=true");
                    // Data is set before the view is made visible, so it never appears empty.
                    endCardHolder.task.endCardView.setData(videoModel.getEndCardCreativeModel());
                    // Show the end card and attach its listener
                    try {
                        endCardHolder.task.endCardView.setVisibility(View.VISIBLE);
                        endCardHolder.task.endCardView.endCardTracker = new EndCardCallback(endCardHolder.task);
                    } catch (Throwable e) {
                        ErrorReporter.instance.report(e);
                    }
                    // The ad container is cleared and the download layout hidden, leaving only the
                    // end card visible.
                    endCardHolder.task.adContainer.removeAllViews();
                    endCardHolder.task.downloadLayout.setVisibility(View.GONE);
                    // Release the player view held by the download layout
                    EvvitraDownloadVideoLayout downloadLayout = endCardHolder.task.downloadLayout;
                    try {
                        downloadLayout.removeAllViews();
                        View videoView = downloadLayout.videoView;
                        // Only a FeedAdView is released and unset. Any other player view stays
                        // referenced by the layout.
                        if (videoView instanceof FeedAdView) {
                            ((FeedAdView) videoView).release();
                            downloadLayout.videoView = null;
                        }
                    } catch (Throwable e) {
                        // A release failure is reported here so the closed view is still hidden
                        // afterwards.
                        ErrorReporter.instance.report(e);
                    }
                    endCardHolder.task.closedView.setVisibility(View.GONE);
                } else {
                    EvvitraLog.log("EvvitraCustomInterVerticalView onAdVideoEnd isHasEndCard=false");
                    endCardHolder.task.closedView.setVisibility(View.VISIBLE);
                    endCardHolder.task.downloadLayout.coverView.setVisibility(View.GONE);
                }
            } catch (Throwable e) {
                ErrorReporter.instance.report(e);
            }
        }
    }

    @Override
    public void onVideoPause() {
        // Pause and the events below are passed straight through. Playing state is not changed, so
        // isPlaying stays true after a pause.
        if (callback != null)
            callback.onVideoPause();
    }

    @Override
    public void onVideoResume() {
        if (callback != null)
            callback.onVideoResume();
    }

    @Override
    public void onVideoStop() {
        if (callback != null)
            callback.onVideoStop();
    }

    @Override
    public void onVideoMute() {
        if (callback != null)
            callback.onVideoMute();
    }

    @Override
    public void onVideoUnmute() {
        if (callback != null)
            callback.onVideoUnmute();
    }

    @Override
    public void onError(EvvitraAdBaseError errorCode) {
        if (callback != null)
            callback.onError(errorCode);
    }


    @Override
    public void onAdEvent(VideoAdEvent.Event event) {
        if (callback != null)
            callback.onAdEvent(event);
    }

    @Override
    public void onEvent(ClickType clickType) {
        if (callback != null)
            callback.onEvent(clickType);

    }

    @Override
    public void onClick(ClickType clickType) {
        if (callback != null)
            callback.onClick(clickType);
    }

    @Override
    public void onComplete() {
        if (callback != null)
            callback.onComplete();
    }

}
