/*
 * Node for an SVG view element, named "view", extending SvgViewBoxNode.
 */
package cn.evvitra.ad.total.mix;

public final class ViewSvgNode extends SvgViewBoxNode implements SvgNamedElement {

    @Override
    public final String getTagName() {
        return "view";
    }

}
