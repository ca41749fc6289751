package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.ad.vastvideo.VideoAdEvent;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

/**
 * 视频播放回调. EvvitraBaseVideoView calls onVideoPrepared, onVideoCreative, onVideoStart(int, int,
 * int), onProgress, onVideoEvent, onVideoPause, onVideoResume, onVideoMute, onVideoUnmute,
 * onVideoEnd, onPlayError, onAdClick and onFirstImageClick. Each default hands the call on to the
 * other names listeners implement, always in one direction, so an implementor overrides whichever
 * name it uses.
 */
public interface VideoAdListener {

    default void onVideoPrepared() {
    }

    default void onVideoCreative() {
    }

    /** current / total / remaining seconds at start. */
    default void onVideoStart(int current, int total, int remaining) {
        onVideoStart();
    }

    default void onVideoStart() {
        onAdStart();
    }

    default void onAdStart() {
    }

    /** Called about once a second: current, total and remaining playing time in seconds. */
    default void onProgress(int current, int total, int remaining) {
        onVideoPlaying(current, total, remaining);
    }

    default void onVideoPlaying(int current, int total, int remaining) {
    }

    default void onVideoEvent(VideoAdEvent.Event event) {
        onAdEvent(event);
    }

    default void onAdEvent(VideoAdEvent.Event event) {
    }

    default void onVideoPause() {
        onAdPause();
    }

    default void onAdPause() {
    }

    default void onVideoResume() {
        onAdResume();
    }

    default void onAdResume() {
    }

    default void onVideoMute() {
    }

    default void onVideoUnmute() {
    }

    default void onVideoStop() {
    }

    default void onVideoReload() {
    }

    default void onVideoSkip() {
        onAdSkip();
    }

    default void onAdSkip() {
    }

    default void onAdClosed() {
    }

    /** The video played to its end. */
    default void onVideoEnd() {
        onVideoComplete();
    }

    default void onVideoComplete() {
        onAdComplete();
    }

    default void onAdComplete() {
        onComplete();
    }

    default void onComplete() {
    }

    default void onPlayError(EvvitraAdBaseError error) {
        onVideoFailure(error);
    }

    default void onVideoFailure(EvvitraAdBaseError error) {
        onAdError(error);
    }

    default void onAdError(EvvitraAdBaseError error) {
        onError(error);
    }

    default void onError(EvvitraAdBaseError error) {
    }

    default void onAdClick(ClickType clickType) {
        onVideoClick(clickType);
    }

    default void onVideoClick(ClickType clickType) {
        onClick(clickType);
    }

    default void onClick(ClickType clickType) {
    }

    default void onClickReport(ClickType clickType) {
    }

    /** A click on the first frame shown before playback. */
    default void onFirstImageClick(ClickType clickType) {
        onEvent(clickType);
    }

    default void onEvent(ClickType clickType) {
        onAdClick(clickType);
    }
}
