/*
 * Graphic element for the polyline tag that holds its points as floats.
 */
package cn.evvitra.ad.total.mix;

public class PolylineElement extends GraphicElement {
    public float[] points;

    @Override
    public String getTagName() {
        return "polyline";
    }
}
