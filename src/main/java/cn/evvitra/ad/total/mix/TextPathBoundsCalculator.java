/*
 * Computes the bounding box of SVG text. accepts turns each textPath into the bounds of its
 * referenced path, and onResult adds each plain text run at the running x position on a fixed
 * baseline. The box accumulates in bounds across calls, and currentX advances by the measured
 * width of each run, so runs are laid out in the order they arrive.
 */
package cn.evvitra.ad.total.mix;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;

import cn.evvitra.ad.total.mix.base.utils.network.svg.SvgRenderer;

public final class TextPathBoundsCalculator extends StringResultHandler {
    public final RectF bounds = new RectF();
    public final SvgRenderer renderer;
    public final float baselineY;
    public float currentX;

    @Override
    public final boolean accepts(SvgTextContainer ob) {
        if (ob instanceof SvgTextPath) {
            SvgTextPath textPath = (SvgTextPath) ob;
            // The href is looked up in the node's document; a missing target produces a warning
            // and adds nothing to the box.
            SvgNodeBase pathNode = ob.document.findNodeById(textPath.href);
            if (pathNode == null) {
                SvgRenderer.warn("TextPath path reference '%s' not found", textPath.href);
                return false;
            } else {
                PathTracker tracker = (PathTracker) pathNode;
                // The referenced path is rebuilt from its model and, when a matrix is present,
                // transformed by it before it is measured.
                Path path = (new PathParser(tracker.model)).path;
                Matrix matrix = tracker.matrix;
                if (matrix != null) {
                    path.transform(matrix);
                }

                RectF pathBounds = new RectF();
                path.computeBounds(pathBounds, true);
                bounds.union(pathBounds);
                return false;
            }
        } else {
            return true;
        }
    }

    @Override
    public final void onResult(String result) {
        if (renderer.isVisible()) {
            Rect r = new Rect();
            // getTextBounds gives a box relative to an origin on the baseline, with a negative top
            // for glyphs above it, so the box is shifted to currentX and baselineY.
            renderer.state.fillPaint.getTextBounds(result, 0, result.length(), r);
            RectF bbox = new RectF(r);
            bbox.offset(currentX, baselineY);
            bounds.union(bbox);
        }

        // This advances even for invisible text, so later runs keep their place: at currentX 10, a
        // run 30 wide moves it to 40.
        currentX += renderer.state.fillPaint.measureText(result);
    }

    public TextPathBoundsCalculator(SvgRenderer renderer, float currentX, float baselineY) {
        super(0);
        this.renderer = renderer;
        this.currentX = currentX;
        this.baselineY = baselineY;
    }
}
