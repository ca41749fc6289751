package cn.evvitra.ad.total.mix.base.utils.network.svg;

import cn.evvitra.ad.total.mix.PathSegments;

/**
 * A CSS rule, kept in a SortedElementList in the order of its selector's specificity.
 */
public class OrderedNode {
    /**
     * The rule's selector; its offset is the specificity the list sorts by.
     */
    public PathSegments order;

    public OrderedNode(PathSegments order) {
        this.order = order;
    }

    @Override
    public String toString() {
        return String.valueOf(order) + " {}";
    }
}
