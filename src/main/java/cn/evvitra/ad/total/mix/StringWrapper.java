/*
 * Immutable holder for a single String value, which may be null.
 */
package cn.evvitra.ad.total.mix;

public final class StringWrapper {
    public final String value;

    public StringWrapper(String v) {
        value = v;
    }
}
