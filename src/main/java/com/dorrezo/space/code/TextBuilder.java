package com.dorrezo.space.code;

/**
 * Starts a StringBuilder with the given text.
 */
public final class TextBuilder {
    public static StringBuilder of(String text) {
        return new StringBuilder(text);
    }

    public static StringBuilder start(String text) {
        return of(text);
    }

    public static StringBuilder build(String text) {
        return of(text);
    }

    public static StringBuilder begin(String text) {
        return of(text);
    }
}
