/*
 * Node for the SVG use element: a group element whose position, size and link fields are public
 * and mutable, left for other code to fill in.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.base.utils.network.svg.SvgLength;

public final class SvgUseNode extends SvgGroupElement {
    public SvgLength xLength;
    public SvgLength yLength;
    public SvgLength widthLength;
    public SvgLength heightLength;
    public String linkHref;

    @Override
    public final String getTagName() {
        return "use";
    }

}
