/*
 * Forwards a splash ad's video player events to an optional SplashVideoListener and keeps the
 * SplashAdView's playback fields in step. Most events pass straight through when a listener
 * exists. Playing updates the view's playing flag and play time. The end event drives the switch
 * from video to end card.
 */
package cn.evvitra.ad.total.mix;

import android.view.View;

import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;
import cn.evvitra.ad.total.mix.ad.reward.EvvitraVideoEndCardView;
import cn.evvitra.ad.total.mix.ad.vastvideo.VideoAdEvent;
import cn.evvitra.ad.total.mix.ad.vastvideo.VideoModel;
import cn.evvitra.ad.total.mix.ad.view.video.EvvitraBaseVideoView;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

public final class SplashVideoListener2 implements VideoAdListener {

    public final SplashAdView splashView;
    public final SplashVideoListener listener;
    public final EvvitraResponseLocalBean responseBean;
    public final EvvitraBaseVideoView videoView;

    public SplashVideoListener2(SplashAdView splashAdView, SplashVideoListener listener, EvvitraResponseLocalBean responseBean, EvvitraBaseVideoView videoView, int first) {
        this.splashView = splashAdView;
        this.listener = listener;
        this.responseBean = responseBean;
        this.videoView = videoView;
    }

    @Override
    public void onVideoStart() {
        if (listener != null) {
            listener.onVideoStart();
        }
    }

    @Override
    public void onVideoPlaying(int playTime, int totalTime, int playPercent) {
        // The view's playing flag and play time are updated even when no listener is set.
        splashView.isVideoPlaying = true;
        splashView.videoPlayTime = playTime;
        if (listener != null) {
            EvvitraLog.log("EvvitraCustomSplashManager onAdVideoPlaying=");
        }
    }

    @Override
    public void onVideoClick(ClickType clickType) {
        if (listener != null) {
            listener.onVideoClick(clickType);
        }
    }

    @Override
    public void onVideoMute() {
        if (listener != null) {
            listener.onVideoMute();
        }
    }

    @Override
    public void onVideoEvent(VideoAdEvent.Event event) {
        if (listener != null) {
            listener.onVideoEvent(event);
        }
    }

    /**
     * 视频播放错误回调
     *
     * @param error 播放错误
     */
    @Override
    public void onVideoFailure(EvvitraAdBaseError error) {
        if (listener != null) {
            listener.onVideoPlayError(error);
        }
    }

    @Override
    public void onVideoUnmute() {
        if (listener != null) {
            listener.onVideoUnmute();
        }
    }

    @Override
    public void onVideoPause() {
        if (listener != null) {
            listener.onVideoPause();
        }
    }

    @Override
    public void onVideoReload() {
        if (listener != null) {
            listener.onVideoReload();
        }
    }

    @Override
    public void onVideoResume() {
        if (listener != null) {
            listener.onVideoResume();
        }
    }

    @Override
    public void onFirstImageClick(ClickType clickType) {
        if (listener != null) {
            listener.onFirstImageClick(clickType);
        }
    }

    @Override
    public void onVideoEnd() {
        // Everything in the end handling is wrapped so that a failure in any view step is reported
        // instead of thrown back into the player.
        try {
            splashView.isVideoPlaying = false;
            if (listener != null) {
                // The listener hears completion before rewind, in that order.
                listener.onVideoComplete();
            }
            if (listener != null) {
                listener.onVideoRewind();
            }
            if (splashView.coverView != null) {
                splashView.coverView.setVisibility(View.GONE);
            }
            // The current view is hidden even when there is no end card.
            VideoModel videoModel = this.responseBean.getVideoModel();
            splashView.currentView.setVisibility(View.GONE);
            if (videoModel != null && videoModel.isHasEndCard()) {
                EvvitraLog.log("CustomEvvitraSplashCanvasView onAdVideoEnd isHasEndCard=true");
                // The end card is filled from the video model's end-card creative before it is
                // made visible.
                splashView.endCardView.setData(videoModel.getEndCardCreativeModel());
                // The end card takes the video view's height, read here before the video view is
                // hidden and stopped below.
                splashView.endCardView.setShowHeight(videoView.getHeight());
                // 显示结束卡片，隐藏其关闭视图并设置回调
                try {
                    splashView.endCardView.setVisibility(View.VISIBLE);
                    EvvitraVideoEndCardView endCardView = splashView.endCardView;
                    try {
                        // The end card's close button is hidden in the splash flow. A fault here
                        // is reported on its own and does not stop the card from being set up.
                        View closeView = endCardView.closeButton;
                        if (closeView != null) {
                            closeView.setVisibility(View.GONE);
                        }
                    } catch (Throwable t) {
                        CrashReporter.reporter.report(t);
                    }
                    // The end card's tracker wraps the same listener, so end-card events reach the
                    // splash listener too.
                    splashView.endCardView.endCardTracker = new SplashEndCardListener(listener);
                } catch (Throwable t) {
                    CrashReporter.reporter.report(t);
                }
                // The video view is hidden and stopped only when an end card replaces it. Without
                // an end card these two steps are skipped.
                videoView.setVisibility(View.GONE);
                videoView.stopPlay();
            } else {
                EvvitraLog.log("CustomEvvitraSplashCanvasView onAdVideoEnd isHasEndCard=false");
            }
        } catch (Throwable t) {
            CrashReporter.reporter.report(t);
        }
    }
}
