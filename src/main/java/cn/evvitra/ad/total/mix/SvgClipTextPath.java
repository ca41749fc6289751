/*
 * Collects the outlines of text runs into a clip Path for the SVG renderer, laying each run at a
 * moving x position on a fixed baseline. Runs are appended only while the renderer reports
 * visible, but x advances for every run, and textPath containers are refused with a warning.
 */
package cn.evvitra.ad.total.mix;

import android.graphics.Path;
import android.util.Log;

import cn.evvitra.ad.total.mix.base.utils.network.svg.SvgRenderer;

public final class SvgClipTextPath extends StringResultHandler {
    public final Path clipPath;
    public final SvgRenderer renderer;
    public float currentX;
    public final float baselineY;

    @Override
    public final boolean accepts(SvgTextContainer svgTextContainer) {
        if (svgTextContainer instanceof SvgTextPath) {
            Log.w("SVGAndroidRenderer", String.format("Using <textPath> elements in a clip path is not supported."));
            return false;
        }
        return true;
    }

    @Override
    public final void onResult(String text) {
        if (this.renderer.isVisible()) {
            Path rTXTPath = new Path();
            // getTextPath lays the glyph outlines starting at currentX on baselineY, using the
            // current fill paint's font settings.
            this.renderer.state.fillPaint.getTextPath(text, 0, text.length(), this.currentX, this.baselineY, rTXTPath);
            this.clipPath.addPath(rTXTPath);
        }
        // Advancing even for invisible runs keeps later runs in place; e.g. x at 10 and a run 14
        // pixels wide put the next run at 24.
        this.currentX += renderer.state.fillPaint.measureText(text);
    }

    public SvgClipTextPath(float x, float y, Path clipPath, SvgRenderer renderer) {
        super(0);
        this.renderer = renderer;
        this.currentX = x;
        this.baselineY = y;
        this.clipPath = clipPath;
    }
}
