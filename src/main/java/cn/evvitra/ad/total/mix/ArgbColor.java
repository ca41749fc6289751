/*
 * Immutable colour value holding one packed ARGB int, with shared black and transparent instances,
 * printed as eight lowercase hex digits.
 */
package cn.evvitra.ad.total.mix;

public final class ArgbColor extends ColorBase {
    public static final ArgbColor BLACK = new ArgbColor(-16777216);
    public static final ArgbColor TRANSPARENT = new ArgbColor(0);
    public final int argb;

    public ArgbColor(int i) {
        argb = i;
    }

    @Override
    public final String toString() {
        // %08x pads to eight digits so the alpha byte always shows, e.g. TRANSPARENT prints
        // "#00000000".
        return String.format("#%08x", new Object[]{Integer.valueOf(argb)});
    }
}
