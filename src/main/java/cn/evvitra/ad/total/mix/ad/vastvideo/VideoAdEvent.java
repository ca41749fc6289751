package cn.evvitra.ad.total.mix.ad.vastvideo;

/**
 * Video ad events; each Event is a key of the VAST tracking url map in VideoModel.
 */
public class VideoAdEvent {

    public enum Event {
        AD_START,
        AD_FIRSTQUARTILE,
        AD_MIDPOINT,
        AD_THIRDQUARTILE,
        AD_COMPLETE,
        AD_PAUSE,
        AD_RESUME,
        AD_REWIND,
        AD_SKIP,
        AD_CLOSE,
        AD_MUTE,
        AD_UNMUTE,
        AD_CREATIVEVIEW,
        AD_ERROR
    }
}
