package cn.evvitra.ad.total.mix.base.utils.network.svg;

/**
 * Style properties of an element or of the render state.
 */
public class SvgStyle implements Cloneable {
    /**
     * The visibility property; null means not set, which renders as visible.
     */
    public Boolean visibility;

    /**
     * The initial values: everything visible.
     */
    public static SvgStyle getDefault() {
        SvgStyle style = new SvgStyle();
        style.visibility = Boolean.TRUE;
        return style;
    }

    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
