package cn.evvitra.ad.total.mix;

/**
 * One video tracking beacon: the url to GET and the action name it is logged under.
 */
public final class VideoTrackRequest {

    public final String url;
    public final String action;

    public VideoTrackRequest(String url, String action) {
        this.url = url;
        this.action = action;
    }
}
