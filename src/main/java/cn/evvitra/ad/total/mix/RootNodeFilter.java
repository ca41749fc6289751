/*
 * Filter that accepts only nodes with no parent, printed as "root".
 */
package cn.evvitra.ad.total.mix;

public final class RootNodeFilter implements AdResultFilter {
    @Override
    public final boolean accept(SvgNodeBase obj) {
        return obj.parent == null;
    }

    @Override
    public final String toString() {
        return "root";
    }
}
