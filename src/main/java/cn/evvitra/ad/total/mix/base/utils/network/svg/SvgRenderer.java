package cn.evvitra.ad.total.mix.base.utils.network.svg;

import android.graphics.Canvas;
import android.util.Log;

import cn.evvitra.ad.total.mix.PathSink;
import cn.evvitra.ad.total.mix.SvgRenderState;

/**
 * The drawing context the engine's text and path helpers work on: the canvas and the current
 * render state. Whole documents are rendered by SvgDocument.toPicture().
 */
public class SvgRenderer {
    public Canvas canvas;
    public SvgRenderState state;

    public SvgRenderer(Canvas canvas) {
        this.canvas = canvas;
        this.state = new SvgRenderState();
    }

    /**
     * Whether the current style is visible; an unset visibility counts as visible.
     */
    public boolean isVisible() {
        return state.style.visibility == null || state.style.visibility;
    }

    public static void warn(String format, Object... args) {
        Log.w("SVGAndroidRenderer", String.format(format, args));
    }

    /**
     * Converts an SVG elliptical arc from (lastX, lastY) to (x, y) into cubic Bezier curves, each
     * covering at most 90 degrees, and sends them to out (SVG 1.1 appendix F.6). Equal end points
     * give nothing; a zero radius gives a straight line; radii too small to reach the end point
     * are scaled up.
     */
    public static void arcToBeziers(float lastX, float lastY, float rx, float ry, float xAxisRot, boolean largeArc, boolean sweep, float x, float y, PathSink out) {
        if (lastX == x && lastY == y) {
            return;
        }
        if (rx == 0 || ry == 0) {
            out.lineTo(x, y);
            return;
        }
        double radiusX = Math.abs(rx);
        double radiusY = Math.abs(ry);
        double angle = Math.toRadians(xAxisRot % 360.0);
        double cosAngle = Math.cos(angle);
        double sinAngle = Math.sin(angle);
        // Start point in the ellipse's own axes, relative to the chord's middle
        double dx2 = (lastX - x) / 2.0;
        double dy2 = (lastY - y) / 2.0;
        double x1 = cosAngle * dx2 + sinAngle * dy2;
        double y1 = -sinAngle * dx2 + cosAngle * dy2;
        double lambda = (x1 * x1) / (radiusX * radiusX) + (y1 * y1) / (radiusY * radiusY);
        if (lambda > 1) {
            radiusX *= Math.sqrt(lambda);
            radiusY *= Math.sqrt(lambda);
        }
        double rxSq = radiusX * radiusX;
        double rySq = radiusY * radiusY;
        double den = rxSq * y1 * y1 + rySq * x1 * x1;
        double coef = Math.sqrt(Math.max(0, (rxSq * rySq - den) / den));
        if (largeArc == sweep) {
            coef = -coef;
        }
        double cx1 = coef * (radiusX * y1 / radiusY);
        double cy1 = coef * -(radiusY * x1 / radiusX);
        double cx = cosAngle * cx1 - sinAngle * cy1 + (lastX + x) / 2.0;
        double cy = sinAngle * cx1 + cosAngle * cy1 + (lastY + y) / 2.0;
        // Start angle and sweep on the unit circle
        double ux = (x1 - cx1) / radiusX;
        double uy = (y1 - cy1) / radiusY;
        double vx = (-x1 - cx1) / radiusX;
        double vy = (-y1 - cy1) / radiusY;
        double start = Math.atan2(uy, ux);
        double extent = Math.atan2(ux * vy - uy * vx, ux * vx + uy * vy);
        if (!sweep && extent > 0) {
            extent -= 2 * Math.PI;
        } else if (sweep && extent < 0) {
            extent += 2 * Math.PI;
        }
        int segments = Math.max(1, (int) Math.ceil(Math.abs(extent) / (Math.PI / 2) - 1e-6));
        double step = extent / segments;
        double k = 4.0 / 3.0 * Math.tan(step / 4);
        for (int i = 0; i < segments; i++) {
            double a1 = start + i * step;
            double a2 = a1 + step;
            double cos1 = Math.cos(a1), sin1 = Math.sin(a1);
            double cos2 = Math.cos(a2), sin2 = Math.sin(a2);
            double[] p = {cos1 - k * sin1, sin1 + k * cos1, cos2 + k * sin2, sin2 - k * cos2, cos2, sin2};
            float[] q = new float[6];
            for (int j = 0; j < 6; j += 2) {
                double px = radiusX * p[j];
                double py = radiusY * p[j + 1];
                q[j] = (float) (cx + cosAngle * px - sinAngle * py);
                q[j + 1] = (float) (cy + sinAngle * px + cosAngle * py);
            }
            if (i == segments - 1) {
                // End exactly on the given point
                q[4] = x;
                q[5] = y;
            }
            out.cubicTo(q[0], q[1], q[2], q[3], q[4], q[5]);
        }
    }
}
