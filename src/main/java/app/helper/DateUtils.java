/*
 * Small date helpers that work in the device's default locale and time zone.
 */
package app.helper;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils {
    /**
     * Medium-style date in the default locale; EventReporter compares it with the stored heartbeat
     * date to detect a new day.
     */
    public static String currentDateString() {
        return DateFormat.getDateInstance().format(new Date());
    }

    /**
     * Compares the calendar year, month and day of the timestamp with now, so 23:59 yesterday and
     * 00:01 today differ.
     */
    public static boolean isSameDay(long timestamp) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        int beforeYear = calendar.get(Calendar.YEAR);
        int beforeMonth = calendar.get(Calendar.MONTH);
        int beforeDay = calendar.get(Calendar.DATE);
        calendar = Calendar.getInstance();
        int afterYear = calendar.get(Calendar.YEAR);
        int afterMonth = calendar.get(Calendar.MONTH);
        int afterDay = calendar.get(Calendar.DATE);
        return beforeYear == afterYear && beforeMonth == afterMonth && beforeDay == afterDay;
    }

    /**
     * A timestamp of 0 formats the current time instead of the epoch.
     */
    public static String formatDateTime(long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                .format(timestamp == 0 ? new Date() : new Date(timestamp));
    }
}
