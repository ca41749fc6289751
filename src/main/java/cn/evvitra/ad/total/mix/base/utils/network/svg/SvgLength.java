package cn.evvitra.ad.total.mix.base.utils.network.svg;

/**
 * An SVG length attribute (x, y, width, r, ...) of an element. The engine keeps it only as a field
 * type; lengths are resolved by the renderer the document hands on to.
 */
public class SvgLength {
}
