package com.dorrezo.space.common.util.log;

/**
 * Log of the callbacks sent to the publisher.
 */
public class SLog {
    public static void logD(String msg) {
        DevLog.logD("SDK " + msg);
    }

    public static void logW(String msg) {
        DevLog.logW("SDK " + msg);
    }

    public static void logE(String msg) {
        DevLog.logE("SDK " + msg);
    }
}
