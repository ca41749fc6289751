/*
 * An SVG group element whose tag name is switch.
 */
package cn.evvitra.ad.total.mix;

/**
 * SVG `<switch>` 元素
 *
 */
public final class SvgSwitchElement extends SvgGroupElement {

    @Override
    public final String getTagName() {
        return "switch";
    }
}
