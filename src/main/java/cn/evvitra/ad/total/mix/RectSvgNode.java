/*
 * Node for an SVG rect element: tag name "rect", with x, y, width, height and the corner radii rx
 * and ry as public SvgLength fields that stay null until set.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.base.utils.network.svg.SvgLength;

public final class RectSvgNode extends GraphicElement {
    @Override
    public final String getTagName() {
        return "rect";
    }

    public SvgLength attrX;
    public SvgLength attrY;
    public SvgLength attrWidth;
    public SvgLength attrHeight;
    public SvgLength attrRx;
    public SvgLength attrRy;
}
