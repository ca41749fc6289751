/*
 * Holds nodes in ascending order.offset and prints them one per line. merge inserts each node of
 * another list before the first held node with a larger offset. A sorted list therefore stays
 * sorted whatever the order of the other list, and nodes with equal offsets keep their arrival
 * order.
 */
package cn.evvitra.ad.total.mix;

import java.util.ArrayList;

import cn.evvitra.ad.total.mix.base.utils.network.svg.OrderedNode;

public final class SortedElementList {
    public ArrayList items = null;

    public SortedElementList() {
    }

    @Override
    public final String toString() {
        if (items == null) {
            return "";
        } else {
            StringBuilder b = new StringBuilder();
            for (OrderedNode item : (ArrayList<OrderedNode>) items) {
                b.append(item.toString()).append('\n');
            }
            return b.toString();
        }
    }

    public final void merge(SortedElementList other) {
        // A null other list leaves this list unchanged.
        if (other.items == null)
            return;

        if (items == null)
            items = new ArrayList(other.items.size());
        outerloop:
        for (OrderedNode element : (ArrayList<OrderedNode>) other.items) {
            if (items == null)
                items = new ArrayList();
            for (int i=0; i<items.size(); i++) {
                // Strict greater-than places a node after existing nodes with the same offset:
                // merging offset 3 into [1, 3] gives [1, 3, 3], and merging offset 2 gives [1, 2,
                // 3].
                if (((OrderedNode) items.get(i)).order.offset > element.order.offset) {
                    items.add(i, element);
                    continue outerloop;
                }
            }
            // No larger offset was found, so the node goes at the end.
            items.add(element);
        }
    }
}
