package com.dorrezo.space.code;

/**
 * Told by AdvertisingIdFetcher when a GAID fetch has ended, with or without an id.
 */
public class AdvertisingIdObserver implements AdvertisingIdFetcher.AdvertisingIdCallback {
    private final Runnable onFinished;

    public AdvertisingIdObserver(Runnable onFinished) {
        this.onFinished = onFinished;
    }

    public void onFetchFinished() {
        onFinished.run();
    }
}
