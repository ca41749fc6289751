package cn.evvitra.ad.total.mix;

/**
 * 异常上报的其它入口, 全部指向同一个 ErrorReporter
 */
public final class CrashReporter {
    public static final ErrorReporter INSTANCE = ErrorReporter.instance;
    public static final ErrorReporter instance = ErrorReporter.instance;
    public static final ErrorReporter reporter = ErrorReporter.instance;
    public static final ErrorReporter crashReporter = ErrorReporter.instance;
    public static final ErrorReporter handler = ErrorReporter.instance;

    private CrashReporter() {
    }

    public static ErrorReporter getInstance() {
        return ErrorReporter.instance;
    }
}
