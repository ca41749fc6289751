/*
 * Common SVG node state whose fields all start as null, so the boxed display flag can be unset as
 * well as true or false; toString yields the tag name.
 */
package cn.evvitra.ad.total.mix;

import java.util.ArrayList;

import cn.evvitra.ad.total.mix.base.utils.network.svg.SvgStyle;

public abstract class SvgNodeBase extends ShapeNode {
    public String id = null;
    public Boolean display = null;

    public SvgStyle fillStyle = null;

    public SvgStyle strokeStyle = null;

    public ArrayList children = null;

    @Override
    public final String toString() {
        return getTagName();
    }
}
