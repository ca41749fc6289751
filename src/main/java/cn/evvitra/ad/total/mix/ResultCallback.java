/*
 * Completion callback with a success call and a failure call carrying a message.
 */
package cn.evvitra.ad.total.mix;

public interface ResultCallback {

    void onComplete();

    void onFail(String msg);
}
