/*
 * Compares dotted version strings numerically and picks a default value for empty strings.
 */
package app.helper;

import android.text.TextUtils;

public class VersionUtils {
    /**
     * Returns -1, 0 or 1. Characters other than digits and dots are dropped first, so v1.10
     * against 1.9 compares 10 with 9 and returns 1. Both arguments must be non-null, and an empty
     * part, as in 1..2, makes parseInt throw.
     */
    public static int compareVersions(final String version1, final String version2) {
        if (version1.equals(version2)) {
            return 0;
        }
        final String[] version1Splits = version1.replaceAll("[^0-9\\.]", "").split("\\.");
        final String[] version2Splits = version2.replaceAll("[^0-9\\.]", "").split("\\.");
        int length = Math.min(version1Splits.length, version2Splits.length);
        int i = 0;
        int result = 0;
        for (; i < length; i++) {
            result = Integer.parseInt(version1Splits[i]) - Integer.parseInt(version2Splits[i]);
            if (result != 0) {
                break;
            }
        }
        if (result == 0) {
            // Equal common prefix: any remaining non-zero part decides.
            for (int j = i; j < version1Splits.length; j++) {
                if (Integer.parseInt(version1Splits[j]) > 0) {
                    return 1;
                }
            }
            for (int j = i; j < version2Splits.length; j++) {
                if (Integer.parseInt(version2Splits[j]) > 0) {
                    return -1;
                }
            }
            // Reached when every remaining part is zero: 1.2.0 against 1.2 returns 0, while 1.2.1
            // against 1.2 returns 1 in the loop above.
            return 0;
        }
        return result > 0 ? 1 : -1;
    }

    public static String defaultIfEmpty(String value, String defaultValue) {
        if (TextUtils.isEmpty(value)) {
            return defaultValue;
        }
        return value;
    }
}
