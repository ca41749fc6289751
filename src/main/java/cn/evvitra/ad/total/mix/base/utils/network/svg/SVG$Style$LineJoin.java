package cn.evvitra.ad.total.mix.base.utils.network.svg;

/**
 * Values of the stroke-linejoin property.
 */
public enum SVG$Style$LineJoin {
    Miter,
    Round,
    Bevel
}
