/*
 * SVG polygon node: a PolylineElement that reports the tag name polygon.
 */
package cn.evvitra.ad.total.mix;

public final class SvgPolygonNode extends PolylineElement{
    @Override
    public final String getTagName() {
        return "polygon";
    }
}
