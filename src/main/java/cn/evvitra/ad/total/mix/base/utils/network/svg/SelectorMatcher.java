package cn.evvitra.ad.total.mix.base.utils.network.svg;

import cn.evvitra.ad.total.mix.AdResultFilter;
import cn.evvitra.ad.total.mix.PathSegments;
import cn.evvitra.ad.total.mix.SvgNodeBase;
import cn.evvitra.ad.total.mix.SvgNodeContainer;

import java.util.List;

/**
 * Matches CSS selectors against elements of the document tree.
 */
public final class SelectorMatcher {

    private SelectorMatcher() {
    }

    /**
     * The last simple selector must match the element itself; each one before it must match an
     * ancestor, nearer ones first (descendant combinator). An empty selector matches nothing.
     */
    public static boolean matches(PathSegments selector, SvgNodeBase elem) {
        List<PathSegment> segments = selector.segments;
        if (segments == null || segments.isEmpty()) {
            return false;
        }
        int i = segments.size() - 1;
        if (!matchesSegment(segments.get(i), elem)) {
            return false;
        }
        SvgNodeContainer ancestor = elem.parent;
        for (i--; i >= 0; i--) {
            while (ancestor instanceof SvgNodeBase && !matchesSegment(segments.get(i), (SvgNodeBase) ancestor)) {
                ancestor = ((SvgNodeBase) ancestor).parent;
            }
            if (!(ancestor instanceof SvgNodeBase)) {
                return false;
            }
            ancestor = ((SvgNodeBase) ancestor).parent;
        }
        return true;
    }

    private static boolean matchesSegment(PathSegment segment, SvgNodeBase elem) {
        if (segment.tag != null && !segment.tag.equals(elem.getTagName())) {
            return false;
        }
        if (segment.filters != null) {
            for (AdResultFilter filter : segment.filters) {
                if (!filter.accept(elem)) {
                    return false;
                }
            }
        }
        return true;
    }
}
