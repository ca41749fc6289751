package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.base.utils.network.svg.SvgLength;

/**
 * 椭圆元素实现类
 */
public final class EllipseNode extends GraphicElement {
    /**
     * 中心点 y 坐标
     */
    public SvgLength cy;

    @Override
    public final String getTagName() {
        // Matches the SVG element name. The geometry fields stay null until assigned.
        return "ellipse";
    }

    /**
     * 水平半径
     */
    public SvgLength rx;
    /**
     * 垂直半径
     */
    public SvgLength ry;
    /**
     * 中心点 x 坐标
     */
    public SvgLength cx;
}
