/*
 * Bridges video player callbacks for a feed ad to the FeedAdLayout that owns the player. Most
 * events are forwarded unchanged to owner.presenter when one is set, clicks go to owner.onEvent,
 * and playback progress is only logged. When the video ends, the listener switches the layout out
 * of video mode and notifies the presenter. If the VideoModel carries an end card, it then shows
 * that card at the video's height and stops the video.
 */
package cn.evvitra.ad.total.mix;

import android.view.View;

import cn.evvitra.ad.total.mix.ad.vastvideo.VideoAdEvent;
import cn.evvitra.ad.total.mix.ad.vastvideo.VideoModel;
import cn.evvitra.ad.total.mix.ad.view.video.EvvitraBaseVideoView;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

public final class FeedVideoListener implements VideoAdListener {
    public final FeedAdLayout owner;
    public final EvvitraBaseVideoView videoView;
    public final VideoModel videoModel;

    public FeedVideoListener(FeedAdLayout owner, VideoModel videoModel, EvvitraBaseVideoView videoView, int mode) {
        this.owner = owner;
        this.videoModel = videoModel;
        this.videoView = videoView;
    }

    @Override
    public void onAdStart() {
        // Every forwarding callback checks presenter first; with no presenter, the event is simply
        // dropped.
        if (owner.presenter != null) {
            owner.presenter.onAdStart();
        }
    }

    @Override
    public void onAdPause() {
        if (owner.presenter != null) {
            owner.presenter.onAdPause();
        }
    }

    @Override
    public void onAdResume() {
        if (owner.presenter != null) {
            owner.presenter.onAdResume();
        }
    }

    @Override
    public void onAdSkip() {
        if (owner.presenter != null) {
            owner.presenter.onAdSkip();
        }
    }

    @Override
    public void onAdComplete() {
        if (owner.presenter != null) {
            owner.presenter.onAdComplete();
        }
    }

    @Override
    public void onAdClosed() {
        if (owner.presenter != null) {
            owner.presenter.onAdClosed();
        }
    }

    @Override
    public void onAdError(EvvitraAdBaseError error) {
        if (owner.presenter != null) {
            owner.presenter.onAdError(error);
        }
    }

    @Override
    public void onClickReport(ClickType clickType) {
        if (owner.presenter != null) {
            owner.presenter.onClickReport(clickType);
        }
    }

    /**
     * Unlike the other events, clicks bypass the presenter and go to owner.onEvent, so no
     * presenter check applies here.
     */
    @Override
    public void onAdClick(ClickType clickType) {
        owner.onEvent(clickType);
    }

    @Override
    public void onVideoEvent(VideoAdEvent.Event event) {
        if (owner.presenter != null) {
            owner.presenter.onVideoEvent(event);
        }
    }

    /**
     * The progress values are not forwarded. Only a log line is written, and only while a
     * presenter is set.
     */
    @Override
    public void onVideoPlaying(int type, int current, int total) {
        if (owner.presenter != null) {
            EvvitraLog.log("EvvitraCustomFeedAdManager onAdVideoPlaying ");
        }
    }

    @Override
    public void onVideoEnd() {
        try {
            owner.videoMode = false;
            if (owner.presenter != null) {
                owner.presenter.onVideoEnd();
            }
            // presenter is read again, so if the onVideoEnd() call above cleared it,
            // onVideoComplete() is skipped rather than called on null.
            if (owner.presenter != null) {
                owner.presenter.onVideoComplete();
            }
            owner.videoControls.setVisibility(View.GONE);
            // Without a model or an end card, only the log line below runs, and the video is not
            // stopped here.
            if (videoModel != null && videoModel.isHasEndCard()) {
                EvvitraLog.log("EvvitraCustomFeedAdLayout onAdVideoEnd isHasEndCard=true videoHeight" + videoView.getHeight());
                // The card takes the video view's current height, read before stop() runs below.
                // For example, a video view 360 pixels high gives a card 360 pixels high.
                owner.endCardView.setShowHeight(videoView.getHeight());
                owner.endCardView.setData(videoModel.getEndCardCreativeModel());
                FeedAdLayout layout = owner;
                // Show the end card without its close view and listen for its events
                try {
                    if (layout.endCardView != null) {
                        layout.endCardView.setVisibility(View.VISIBLE);
                        try {
                            if (layout.endCardView.closeButton != null) {
                                layout.endCardView.closeButton.setVisibility(View.GONE);
                            }
                        } catch (Throwable throwable) {
                            CrashReporter.instance.report(throwable);
                        }
                        // The EndCardListener holds the layout, so events from the end card are
                        // routed back to this FeedAdLayout.
                        layout.endCardView.endCardTracker = new EndCardListener(layout);
                    }
                } catch (Throwable throwable) {
                    CrashReporter.instance.report(throwable);
                }
                // A failure inside the end card block is reported by its own catch, so hiding this
                // container and stopping the video still run.
                owner.endCardContainer.setVisibility(View.GONE);
                videoView.stop();
            } else {
                EvvitraLog.log("EvvitraCustomFeedAdLayout onAdVideoEnd isHasEndCard=false");
            }
        } catch (Throwable throwable) {
            CrashReporter.instance.report(throwable);
        }
    }
}
