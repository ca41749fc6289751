package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.base.utils.network.ok.HttpRequestUtil;

/**
 * Fires one video tracking GET.
 */
public final class TrackRequestRunnable implements Runnable {

    public final VideoTrackRequest request;

    public TrackRequestRunnable(VideoTrackRequest request) {
        this.request = request;
    }

    @Override
    public void run() {
        EvvitraLog.log("submitBehavior " + request.action + " url=" + request.url);
        HttpRequestUtil.sendTrack(request.url);
    }
}
