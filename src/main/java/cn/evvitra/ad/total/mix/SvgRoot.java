/*
 * Node for the svg root element: a SvgViewBoxNode whose getTagName returns svg, holding four
 * SvgLength fields.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.base.utils.network.svg.SvgLength;

public final class SvgRoot extends SvgViewBoxNode
{
	public SvgLength clip;
	public SvgLength fill;
	public SvgLength stroke;
	public SvgLength style5;

	@Override
	public String getTagName() {
		return "svg";
	}
}
