package cn.evvitra.ad.total.mix;

import android.graphics.Matrix;

/**
 * An element with a transform attribute.
 */
public interface MatrixTransformable {

    void setMatrix(Matrix matrix);
}
