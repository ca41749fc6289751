/*
 * Joins two strings into a new StringBuilder; a null argument appends "null".
 */
package com.dorrezo.space.code;

public final class StringUtils {
    public static StringBuilder concat(String s1, String s2) {
        return new StringBuilder().append(s1).append(s2);
    }
}
