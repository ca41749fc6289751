/*
 * Base for styled SVG elements that also hold a viewBox rectangle.
 */
package cn.evvitra.ad.total.mix;

public abstract class SvgViewBoxNode extends SvgStyledElement {

    public FloatRect viewBox;
}
