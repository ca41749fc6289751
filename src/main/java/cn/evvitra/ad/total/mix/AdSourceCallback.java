package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.ad.vastvideo.VideoAdEvent;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

/**
 * Events of a video layout for its owner (VideoLayoutEventForwarder, ClickEventListener). All
 * methods default to doing nothing.
 */
public interface AdSourceCallback {

    default void onVideoStart() {
    }

    default void onVideoEnd() {
    }

    default void onPlayFinished() {
    }

    default void onVideoPause() {
    }

    default void onVideoResume() {
    }

    default void onVideoStop() {
    }

    default void onVideoMute() {
    }

    default void onVideoUnmute() {
    }

    default void onError(EvvitraAdBaseError error) {
    }

    default void onAdEvent(VideoAdEvent.Event event) {
    }

    default void onEvent(ClickType clickType) {
    }

    default void onClick(ClickType clickType) {
    }

    default void onComplete() {
    }

    /** A click inside the web content, with the url it asked for. */
    default void onAdClick(ClickType clickType, String url) {
    }
}
