package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.ad.vastvideo.VideoAdEvent;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

/**
 * Video and click events of the interstitial video layout (implemented by
 * InterstitialVideoCallback). The AdSourceCallback names the layout uses are handed on to these.
 */
public interface ClickListener extends AdSourceListener {

    void onPlayError(EvvitraAdBaseError error);

    void onVideoPlaying();

    void onVideoRewind();

    void onVideoComplete();

    void onVideoMute();

    void onVideoPause();

    void onVideoUnMute();

    void onVideoCreative();

    void onVideoResume();

    void onFirstImageClick(ClickType clickType);

    void onVideoClick(ClickType clickType);

    void onVideoEvent(VideoAdEvent.Event event);

    void onVideoStart();

    void onWebViewClick(ClickType clickType, String url);

    @Override
    default void onVideoEnd() {
        onVideoComplete();
    }

    @Override
    default void onVideoUnmute() {
        onVideoUnMute();
    }

    @Override
    default void onError(EvvitraAdBaseError error) {
        onPlayError(error);
    }

    @Override
    default void onAdEvent(VideoAdEvent.Event event) {
        onVideoEvent(event);
    }

    @Override
    default void onEvent(ClickType clickType) {
        onFirstImageClick(clickType);
    }

    @Override
    default void onClick(ClickType clickType) {
        onVideoClick(clickType);
    }

    @Override
    default void onAdClick(ClickType clickType, String url) {
        onWebViewClick(clickType, url);
    }
}
