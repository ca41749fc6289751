package cn.evvitra.ad.total.mix.base.utils.network.svg;

/**
 * Reads pseudo-attributes (key="value" or key='value') from the data of an XML processing
 * instruction.
 */
public class SvgAttributeScanner {
    private final String input;
    private final int end;
    private int position = 0;

    public SvgAttributeScanner(String input) {
        this.input = input.trim();
        this.end = this.input.length();
    }

    public void skipWhitespace() {
        while (position < end && isWhitespace(input.charAt(position))) {
            position++;
        }
    }

    /**
     * Returns the characters up to term (or up to whitespace when allowWhitespace is false),
     * leaving term unread; null when that run is empty.
     */
    public String nextTokenUntil(char term, boolean allowWhitespace) {
        int start = position;
        while (position < end) {
            char c = input.charAt(position);
            if (c == term || (!allowWhitespace && isWhitespace(c))) {
                break;
            }
            position++;
        }
        return position == start ? null : input.substring(start, position);
    }

    /**
     * Reads c if it is the next character.
     */
    public boolean consume(char c) {
        if (position < end && input.charAt(position) == c) {
            position++;
            return true;
        }
        return false;
    }

    /**
     * Reads a value in single or double quotes and returns it without them. Returns null when no
     * quote comes next; an unclosed quote consumes the rest of the input.
     */
    public String nextValue() {
        if (position >= end) {
            return null;
        }
        char quote = input.charAt(position);
        if (quote != '"' && quote != '\'') {
            return null;
        }
        int close = input.indexOf(quote, position + 1);
        if (close < 0) {
            position = end;
            return null;
        }
        String value = input.substring(position + 1, close);
        position = close + 1;
        return value;
    }

    private static boolean isWhitespace(char c) {
        return c == ' ' || c == '\t' || c == '\n' || c == '\r';
    }
}
