/*
 * Provides one shared DEFAULT instance, created when the class first loads.
 */
package cn.evvitra.ad.total.mix;

public final class DefaultInstanceHolder extends ColorBase {
    public static final DefaultInstanceHolder DEFAULT = new DefaultInstanceHolder();
}
