package cn.evvitra.ad.total.mix;

/**
 * 数字解析结果类
 */
public final class ParsedNumber {
    public final long value;
    public final int endIndex;

    public ParsedNumber(long value, int endIndex) {
        this.value = value;
        this.endIndex = endIndex;
    }

    /**
     * Reads decimal digits from index x up to len and returns the value with the index after the
     * last digit; for example, "123abc" from 0 gives 123 and 3. It returns null when no digits are
     * found or the value goes past Integer.MAX_VALUE, as with "2147483648".
     */
    public static ParsedNumber parse(String s, int x, int len) {
        if (x >= len) return null;

        long value = 0;
        int i = x;
        while (i < len) {
            char c = s.charAt(i);
            if (c < '0' || c > '9') break;
            value = value * 10 + (c - '0');
            if (value > Integer.MAX_VALUE) return null; // Overflow
            i++;
        }

        if (i == x) return null; // no digits
        return new ParsedNumber(value, i);
    }
}
