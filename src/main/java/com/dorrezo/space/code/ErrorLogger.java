package com.dorrezo.space.code;

import com.dorrezo.space.common.util.log.DevLog;

/**
 * Logs a caught exception after the given prefix.
 */
public class ErrorLogger {
    public static void log(Throwable t, StringBuilder prefix) {
        DevLog.logW(prefix.append(t).toString());
    }

    public static void logError(Throwable t, StringBuilder prefix) {
        DevLog.logE(prefix.append(t).toString(), t);
    }
}
