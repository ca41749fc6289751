package cn.evvitra.ad.total.mix.base.utils.network.svg;

import cn.evvitra.ad.total.mix.AdResultFilter;

import java.util.List;

/**
 * One simple selector of a CSS selector: an element name and its pseudo-classes.
 */
public class PathSegment {
    /**
     * The element name; null matches every element.
     */
    public String tag;
    /**
     * The pseudo-classes; null when there are none.
     */
    public List<AdResultFilter> filters;

    public PathSegment(String tag, List<AdResultFilter> filters) {
        this.tag = tag;
        this.filters = filters;
    }

    @Override
    public String toString() {
        StringBuilder b = new StringBuilder(tag == null ? "*" : tag);
        if (filters != null) {
            for (AdResultFilter filter : filters) {
                b.append(':').append(filter);
            }
        }
        return b.toString();
    }
}
