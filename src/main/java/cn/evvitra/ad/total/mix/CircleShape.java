/*
 * An SVG circle element with centre cx, cy and radius r as SvgLength values, identified by the tag
 * "circle".
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.base.utils.network.svg.SvgLength;

public final class CircleShape extends GraphicElement{
	
	 public SvgLength cx, cy, r;

	@Override
	public final String getTagName() {
		return "circle";
	}
	
}
