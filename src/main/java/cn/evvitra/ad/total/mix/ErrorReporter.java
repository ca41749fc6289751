package cn.evvitra.ad.total.mix;

import android.util.Log;

/**
 * 异常上报: SDK内部捕获的异常都交到这里, 只写日志, 不抛给调用方
 */
public class ErrorReporter {
    public static final ErrorReporter instance = new ErrorReporter();
    public static final ErrorReporter CrashReporter = instance;

    public static ErrorReporter getInstance() {
        return instance;
    }

    public void report(Throwable th) {
        try {
            if (EvvitraLog.debugEnabled && th != null) {
                Log.w("LogEvvitra", "sdkException", th);
            }
        } catch (Throwable ignored) {
        }
    }
}
