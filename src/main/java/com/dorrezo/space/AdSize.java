package com.dorrezo.space;

import android.content.Context;

/**
 * 图标尺寸（单位 dp），INVALID 表示不指定尺寸
 */
public class AdSize {

    public static final AdSize INVALID = new AdSize(-1, -1);

    private final int width;
    private final int height;

    public AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public int getWidthInPixels(Context context) {
        return Math.round(width * context.getResources().getDisplayMetrics().density);
    }

    public int getHeightInPixels(Context context) {
        return Math.round(height * context.getResources().getDisplayMetrics().density);
    }

    /**
     * 形如 "64x64"，作为 adsize 参数传给网页
     */
    public String format() {
        return width + "x" + height;
    }

    @Override
    public String toString() {
        return "AdSize{" + format() + "}";
    }
}
