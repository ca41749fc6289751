package com.dorrezo.space.common.util.log;

/**
 * Debug switches: the publisher's debug flag and the server's "su" debug flag from init.
 */
public class LogSettings {
    public static volatile boolean debugEnabled;
    public static volatile boolean suDebug;

    public static void setDebugEnabled(boolean enabled) {
        debugEnabled = enabled;
    }

    public static void setSuDebug(boolean enabled) {
        suDebug = enabled;
    }

    public static boolean isDevDebugEnabled() {
        return debugEnabled || suDebug;
    }
}
