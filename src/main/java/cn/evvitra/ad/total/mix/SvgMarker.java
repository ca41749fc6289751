/*
 * SVG marker node extending SvgViewBoxNode, with SvgLength fields and a scale. getTagName reports
 * "marker", and enabled starts as false.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.base.utils.network.svg.SvgLength;

public final class SvgMarker extends SvgViewBoxNode implements SvgNamedElement {
    public boolean enabled;
    public SvgLength markerContent;
    public SvgLength midMarker;
    public Float markerScale;
    public SvgLength startMarker;
    public SvgLength endMarker;

    @Override
    public final String getTagName() {
        return "marker";
    }
}
