/*
 * SVG linearGradient element, whose x1, y1, x2 and y2 lengths give the start and end points of the
 * gradient vector.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.base.utils.network.svg.GradientElement;
import cn.evvitra.ad.total.mix.base.utils.network.svg.SvgLength;

public final class LinearGradientElement extends GradientElement {

    public SvgLength x1, y1, x2, y2;

    @Override
    public final String getTagName() {
        return "linearGradient";
    }
}
