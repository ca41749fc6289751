package app.helper;

/**
 * 日志工具，同 {@link Logger}
 */
public class LogUtil extends Logger {
}
