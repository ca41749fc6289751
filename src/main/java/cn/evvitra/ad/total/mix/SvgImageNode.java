package cn.evvitra.ad.total.mix;

import android.graphics.Matrix;

import cn.evvitra.ad.total.mix.base.utils.network.svg.SvgLength;

/**
 * SVG "image" element holding href, position and size lengths, plus the transform given through
 * setMatrix.
 */
public final class SvgImageNode extends SvgStyledElement implements MatrixTransformable {
    public Matrix transform;
    public String href;

    public SvgLength widthLength;
    public SvgLength heightLength;
    public SvgLength xLength;
    public SvgLength yLength;

    @Override
    public void setMatrix(Matrix matrix) {
        this.transform = matrix;
    }

    @Override
    public String getTagName() {
        return "image";
    }
}
