/*
 * Abstract SVG node base that adds an optional FloatRect, null until assigned.
 */
package cn.evvitra.ad.total.mix;

public abstract class StyledNode extends SvgNodeBase {
    public FloatRect style2 = null;
}
