package cn.evvitra.ad.total.mix;

import android.text.TextUtils;

/**
 * 字符串工具, VAST 时间解析
 */
public abstract class StringUtils {

    public static boolean isEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * Parses a VAST time "hh:mm:ss" or "hh:mm:ss.mmm" into milliseconds. Returns -1 for an empty
     * or malformed value; a percent offset ("25%") has no absolute time and also gives -1.
     */
    public static long parseTime(String time) {
        try {
            if (TextUtils.isEmpty(time)) {
                return -1;
            }
            String value = time.trim();
            if (value.endsWith("%")) {
                return -1;
            }
            String[] parts = value.split(":");
            if (parts.length != 3) {
                return -1;
            }
            long hours = Long.parseLong(parts[0]);
            long minutes = Long.parseLong(parts[1]);
            String secondsPart = parts[2];
            long millis = 0;
            int dot = secondsPart.indexOf('.');
            if (dot >= 0) {
                String fraction = (secondsPart.substring(dot + 1) + "000").substring(0, 3);
                millis = Long.parseLong(fraction);
                secondsPart = secondsPart.substring(0, dot);
            }
            long seconds = Long.parseLong(secondsPart);
            return ((hours * 60 + minutes) * 60 + seconds) * 1000 + millis;
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
            return -1;
        }
    }
}
