/*
 * Debug logger that runs only while debugEnabled is set. It puts the thread name and the caller's
 * file and line before each message, then writes it at error level under a single tag, splitting
 * long output into pieces.
 */
package cn.evvitra.ad.total.mix;

import android.util.Log;

public abstract class EvvitraLog {
    /**
     * False by default, so log and i do nothing until it is set.
     */
    public static boolean debugEnabled;

    public static void i(String str) {
        log(str);
    }

    public static void log(String str) {
        try {
            if (debugEnabled) {
                StringBuilder sb = new StringBuilder();
                Thread currentThread = Thread.currentThread();
                sb.append("LogEvvitra:");
                sb.append("<");
                sb.append(currentThread.getName());
                sb.append("> ");
                StackTraceElement[] stackTrace = currentThread.getStackTrace();
                int length;
                // The search starts at frame 3 and moves past any further frames of this class, so
                // a call through i reports i's caller rather than i itself.
                int i = 3;
                // Find the first frame outside this logger; fall back to frame 2.
                callerFound:
                {
                    try {
                        length = stackTrace.length;
                        while (i < length) {
                            if (!EvvitraLog.class.getName().equals(stackTrace[i].getClassName())) {
                                break callerFound;
                            }
                            i++;
                        }
                    } catch (Throwable th) {
                        CrashReporter.reporter.report(th);
                    }
                    // Reached only when no outside frame was found or the scan threw; frame 2 is
                    // then used.
                    i = 2;
                }
                StackTraceElement stackTraceElement = stackTrace[i];
                sb.append("[");
                sb.append(stackTraceElement.getFileName());
                sb.append(":");
                sb.append(stackTraceElement.getLineNumber());
                sb.append("] ");
                sb.append(str);
                int length2 = sb.length();
                // Example: a 9000-character line prints as the pieces 0–4000, 4000–8000 and
                // 8000–9000, each at most 4000 characters long.
                if (length2 > 4000) {
                    length = 0;
                    while (length < length2) {
                        i = 4000 + length;
                        Log.println(Log.ERROR, "LogEvvitra", i < length2 ? sb.substring(length, i) : sb.substring(length, length2));
                        length = i;
                    }
                    return;
                }
                Log.println(Log.ERROR, "LogEvvitra", sb.toString());
            }
        } catch (Throwable e) {
            CrashReporter.reporter.report(e);
        }
    }
}
