package cn.evvitra.ad.total.mix;

/**
 * Hands a fetched VAST body to the callback's listener on the main thread.
 */
public final class VastBodyTask implements Runnable {

    public final AdVastCallback callback;
    public final String content;

    public VastBodyTask(AdVastCallback callback, String content) {
        this.callback = callback;
        this.content = content;
    }

    @Override
    public void run() {
        AdResultCallback listener = callback.listener;
        if (listener != null) {
            listener.onSuccess(content);
        }
    }
}
