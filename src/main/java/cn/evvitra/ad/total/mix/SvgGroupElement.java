/*
 * SVG group node with the tag name group that holds the transform matrix given through setMatrix.
 */
package cn.evvitra.ad.total.mix;

import android.graphics.Matrix;

public class SvgGroupElement extends SvgNodeGroup implements MatrixTransformable {
    public Matrix matrix;

    @Override
    public String getTagName() {
        return "group";
    }

    @Override
    public final void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }
}
