/*
 * SVG node group for mask, reporting the tag name "mask"; its Boolean flags and x/y lengths are
 * public and stay null until assigned.
 */
package cn.evvitra.ad.total.mix;

/**
 * Handles {@code <mask/>} elements.
 *
 */
public final class SvgMaskElement extends SvgNodeGroup implements SvgNamedElement {

    public Boolean contentFlag;
    public Boolean clipFlag;

    public cn.evvitra.ad.total.mix.base.utils.network.svg.SvgLength xLength;
    public cn.evvitra.ad.total.mix.base.utils.network.svg.SvgLength yLength;


    @Override
    public final String getTagName() {
        return "mask";
    }

}
