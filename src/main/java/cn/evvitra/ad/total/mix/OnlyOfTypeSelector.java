/*
 * Selector filter that passes a node only when it is the single sibling of its kind. With ofType,
 * only siblings with a matching tag are counted; otherwise all siblings count. A node without a
 * parent always passes.
 */
package cn.evvitra.ad.total.mix;

import java.util.List;

public final class OnlyOfTypeSelector implements AdResultFilter {
    public final boolean ofType;
    public final String typeName;

    public OnlyOfTypeSelector(boolean ofType, String typeName) {
        this.ofType = ofType;
        this.typeName = typeName;
    }

    @Override
    public final boolean accept(SvgNodeBase obj) {
        // With ofType and no typeName, the node's own tag is matched; otherwise typeName is used,
        // and null counts every sibling. Example: a lone circle beside two rects passes
        // only-of-type (count 1) but fails only-child (count 3).
        String typeNameToMatch = ofType && (typeName == null) ? obj.getTagName() : typeName;
        if (obj.parent != null) {
            int count = 0;
            // The node itself is among its parent's elements, so a count of 1 means no other
            // sibling matched.
            List<ShapeNode> siblings = ((SvgNodeContainer) obj.parent).getElements();
            for (ShapeNode sib : siblings) {
                SvgNodeBase svgObj = (SvgNodeBase) sib;
                if (typeNameToMatch == null || svgObj.getTagName().equals(typeNameToMatch)) {
                    ++count;
                }
            }
            return count == 1;
        }
        return true;
    }

    @Override
    public final String toString() {
        return ofType ? String.format("only-of-type <%s>", typeName) : String.format("only-child");
    }
}
