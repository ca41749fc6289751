package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.base.utils.network.svg.SvgLength;

/**
 * SVG 线条元素，表示一条直线。
 * <p>
 * 直线由起点和终点坐标定义（x1, y1, x2, y2）。
 * <p>
 * 对应 SVG 标签：{@code <line/>}
 */
public final class SvgLineElement extends GraphicElement {

    /**
     * 起点 X 坐标
     */
    public SvgLength x1;

    /**
     * 起点 Y 坐标
     */
    public SvgLength y1;

    /**
     * 终点 X 坐标
     */
    public SvgLength x2;

    /**
     * 终点 Y 坐标
     */
    public SvgLength y2;

    /**
     * The tag name that identifies this element as an SVG line.
     */
    @Override
    public final String getTagName() {
        return "line";
    }
}
