/*
 * Contract for feed ad views, exposing a single release call.
 */
package cn.evvitra.ad.total.mix;

public interface FeedAdView {
    void release();
}
