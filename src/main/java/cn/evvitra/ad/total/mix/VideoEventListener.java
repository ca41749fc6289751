package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.ad.vastvideo.VideoAdEvent;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

/**
 * 开屏视频与网页事件监听
 */
public interface VideoEventListener {

    void onFirstImageClick(ClickType clickType);

    void onVideoClick(ClickType clickType);

    void onVideoRewind();

    void onVideoComplete();

    void onVideoMute();

    void onVideoPause();

    void onVideoUnmute();

    void onVideoCreative();

    void onVideoResume();

    void onVideoPlayError(EvvitraAdBaseError evvitraAdBaseError);

    void onVideoPlaying();

    void onVideoEvent(VideoAdEvent.Event event);

    void onVideoStart();

    void onWebViewClick(ClickType clickType, String url);

    /**
     * 重新播放, 开屏不处理
     */
    default void onVideoReload() {
    }
}
