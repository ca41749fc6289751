package cn.evvitra.ad.total.mix;

import android.graphics.Matrix;

/**
 * SVG图形元素（path、rect、circle 等）的抽象基类，带变换矩阵
 */
public abstract class GraphicElement extends StyledNode implements MatrixTransformable {
    public Matrix matrix;

    @Override
    public void setMatrix(Matrix matrix) {
        this.matrix = matrix;
    }
}
