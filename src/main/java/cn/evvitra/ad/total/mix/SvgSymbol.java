package cn.evvitra.ad.total.mix;

public final class SvgSymbol extends SvgNodeBase2 implements SvgNamedElement {
    @Override
    public final String getTagName() {
        return "symbol";
    }
}
