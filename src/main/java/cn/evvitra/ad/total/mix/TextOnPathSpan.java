/*
 * Draws text runs along a Path for an SVG renderer. Each run is filled and/or stroked at the
 * current horizontal offset, and that offset then grows by the run's width.
 */
package cn.evvitra.ad.total.mix;

import android.graphics.Path;

import cn.evvitra.ad.total.mix.base.utils.network.svg.SvgRenderer;

public final class TextOnPathSpan extends TextDrawer {

    public final SvgRenderer renderer;
    public final Path path;

    public TextOnPathSpan(float startHOffset, Path path, SvgRenderer renderer) {
        super(renderer, startHOffset, 0);
        this.renderer = renderer;
        this.path = path;
    }

    @Override
    public final void onResult(String text) {
        // Invisible text is skipped for drawing only; currentX still advances, so later runs keep
        // their places.
        if (renderer.isVisible()) {
            if (renderer.state.fillEnabled)
                renderer.canvas.drawTextOnPath(text, path, currentX, baseY, renderer.state.fillPaint);
            if (renderer.state.strokeEnabled)
                renderer.canvas.drawTextOnPath(text, path, currentX, baseY, renderer.state.strokePaint);
        }
        // The width is measured with the fill paint even when only stroke is drawn. Example:
        // offset 10 plus a 24-pixel run puts the next run at 34.
        currentX += renderer.state.fillPaint.measureText(text);
    }
}
