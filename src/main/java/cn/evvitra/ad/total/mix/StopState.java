/*
 * Models a gradient stop node with an optional numeric value. parse sets nothing, and getElements
 * returns an immutable empty list, so the node never has children.
 */
package cn.evvitra.ad.total.mix;

import java.util.Collections;
import java.util.List;

/**
 * Represents the &lt;stop> element
 */
public final class StopState extends SvgNodeBase implements SvgNodeContainer {
    public Float stopValue;

    @Override
    public final void parse(ShapeNode shapeNode) {
    }

    @Override
    public final List getElements() {
        return Collections.emptyList();
    }


    @Override
    public final String getTagName() {
        return "stop";
    }

}
