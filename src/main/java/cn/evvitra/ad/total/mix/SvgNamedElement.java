package cn.evvitra.ad.total.mix;

/**
 * Marks elements that are not drawn where they stand, only when referenced (defs, symbol,
 * marker, pattern, mask, view).
 */
public interface SvgNamedElement {
}
