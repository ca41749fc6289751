package cn.evvitra.ad.total.mix;

import android.graphics.Path;

import cn.evvitra.ad.total.mix.base.utils.network.svg.SvgRenderer;

/**
 * Turns recorded path data into an android.graphics.Path; arcs become cubic curves.
 */
public final class PathParser implements PathSink {
    public final Path path = new Path();
    public float lastX;
    public float lastY;
    public float startX;
    public float startY;

    public PathParser(PathRecorder pathRecorder) {
        pathRecorder.replay(this);
    }

    @Override
    public void moveTo(float x, float y) {
        path.moveTo(x, y);
        lastX = startX = x;
        lastY = startY = y;
    }

    @Override
    public void lineTo(float x, float y) {
        path.lineTo(x, y);
        lastX = x;
        lastY = y;
    }

    @Override
    public void cubicTo(float x1, float y1, float x2, float y2, float x3, float y3) {
        path.cubicTo(x1, y1, x2, y2, x3, y3);
        lastX = x3;
        lastY = y3;
    }

    @Override
    public void quadTo(float x1, float y1, float x2, float y2) {
        path.quadTo(x1, y1, x2, y2);
        lastX = x2;
        lastY = y2;
    }

    @Override
    public void arcTo(float rx, float ry, float xAxisRotation, boolean largeArcFlag, boolean sweepFlag, float x, float y) {
        SvgRenderer.arcToBeziers(lastX, lastY, rx, ry, xAxisRotation, largeArcFlag, sweepFlag, x, y, this);
        lastX = x;
        lastY = y;
    }

    @Override
    public void close() {
        path.close();
        lastX = startX;
        lastY = startY;
    }
}
