/*
 * Mutable holder of layout settings for an ad view, read through final getters. columns starts at
 * 4 and clickable at false, width, scale and ratio start at zero, and title has no getter.
 */
package cn.evvitra.ad.total.mix;

public final class AdLayoutParams {
    public int width;
    public float scale;
    public float ratio;
    public int columns = 4;
    public boolean clickable = false;
    public String title;

    public final int getWidth() {
        return width;
    }

    public final float getScale() {
        return scale;
    }

    public final int getColumns() {
        return columns;
    }

    public final float getRatio() {
        return ratio;
    }

    public final boolean isClickable() {
        return clickable;
    }
}
