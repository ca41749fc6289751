package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.base.utils.network.svg.SvgRenderer;

/**
 * Draws each text run at (currentX, baseY) with the fill and stroke paints, then advances currentX
 * by the run's width.
 */
public class TextDrawer extends StringResultHandler {
    public final SvgRenderer renderer;
    public float currentX;
    public float baseY;

    public TextDrawer(SvgRenderer renderer, float x, float y) {
        this.renderer = renderer;
        this.currentX = x;
        this.baseY = y;
    }

    @Override
    public void onResult(String text) {
        if (renderer.isVisible()) {
            if (renderer.state.fillEnabled)
                renderer.canvas.drawText(text, currentX, baseY, renderer.state.fillPaint);
            if (renderer.state.strokeEnabled)
                renderer.canvas.drawText(text, currentX, baseY, renderer.state.strokePaint);
        }
        currentX += renderer.state.fillPaint.measureText(text);
    }
}
