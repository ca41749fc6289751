package cn.evvitra.ad.total.mix;

/**
 * Abstract styled SVG node that adds a single FloatRect field for subclasses.
 */
public abstract class SvgNodeBase2 extends SvgStyledElement {

    public FloatRect style4;
}
