package cn.evvitra.ad.total.mix;

/**
 * A group element reported under the SVG tag name defs.
 */
public final class DefsElement extends SvgGroupElement implements SvgNamedElement {

    @Override
    public final String getTagName() {
        return "defs";
    }
}
