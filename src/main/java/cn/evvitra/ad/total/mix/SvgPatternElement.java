/*
 * SVG pattern node with position, size, transform and href fields, identified by the tag
 * "pattern". hasFill and hasStroke are boxed, so they may be null.
 */
package cn.evvitra.ad.total.mix;

import android.graphics.Matrix;

import cn.evvitra.ad.total.mix.base.utils.network.svg.SvgLength;

public final class SvgPatternElement extends SvgViewBoxNode implements SvgNamedElement {
    public SvgLength x, y;

    public Matrix patternTransform;
    public Boolean hasFill, hasStroke;

    public SvgLength patternWidth, patternHeight;
    @Override
    public final String getTagName() {
        return "pattern";
    }
    public String href;
}
