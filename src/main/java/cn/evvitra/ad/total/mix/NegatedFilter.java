/*
 * Wraps a list of PathSegments selectors as a negating AdResultFilter, printed as not(...). accept
 * stops at the first selector that SelectorMatcher matches, and an empty list accepts every node.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.base.utils.network.svg.SelectorMatcher;

import java.util.Iterator;
import java.util.List;

public final class NegatedFilter implements AdResultFilter {
    public final List<PathSegments> filters;

    public NegatedFilter(List<PathSegments> filters) {
        this.filters = filters;
    }

    // Accepts the element only when none of the selectors match it.
    @Override
    public boolean accept(SvgNodeBase elem) {
        Iterator<PathSegments> it = this.filters.iterator();
        while (it.hasNext()) {
            if (SelectorMatcher.matches(it.next(), elem)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public String toString() {
        return "not(" + this.filters + ")";
    }
}
