/*
 * Accepts any node that is not a container, and containers that have no child elements.
 */
package cn.evvitra.ad.total.mix;

public final class EmptyResultFilter implements AdResultFilter {

    public EmptyResultFilter() {
    }

    @Override
    public final boolean accept(SvgNodeBase node) {
        return !(node instanceof SvgNodeContainer) || ((SvgNodeContainer) node).getElements().size() == 0;
    }

    @Override
    public final String toString() {
        return "empty";
    }
}
