/*
 * Filter that rejects every SVG node and names itself target.
 */
package cn.evvitra.ad.total.mix;

public final class TargetFilter implements AdResultFilter {

    @Override
    public boolean accept(SvgNodeBase svgNodeBase) {
        return false;
    }

    @Override
    public String toString() {
        return "target";
    }
}
