/*
 * SvgViewBoxNode subclass whose only behaviour is reporting the tag name "symbol".
 */
package cn.evvitra.ad.total.mix;

public final class SvgSymbol extends SvgViewBoxNode implements SvgNamedElement {
    @Override
    public final String getTagName() {
        return "symbol";
    }
}
