package com.dorrezo.space.code;

/**
 * The open GSpace page, from its open to its close.
 */
public class GSpaceSession {
    public static final class InstanceHolder {
        public static final GSpaceSession INSTANCE = new GSpaceSession();
    }

    public volatile long startTime;

    public void startSession() {
        startTime = System.currentTimeMillis();
    }

    public void endSession() {
        startTime = 0L;
    }
}
