package cn.evvitra.ad.total.mix.base.utils.network.svg;

import cn.evvitra.ad.total.mix.ShapeNode;
import cn.evvitra.ad.total.mix.SvgNodeBase;
import cn.evvitra.ad.total.mix.SvgNodeContainer;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the gradient elements; its children are the gradient's stop elements.
 */
public abstract class GradientElement extends SvgNodeBase implements SvgNodeContainer {

    public List<ShapeNode> elements = new ArrayList<ShapeNode>();

    @Override
    public List getElements() {
        return elements;
    }

    @Override
    public void parse(ShapeNode child) throws SVGParseException {
        elements.add(child);
    }
}
