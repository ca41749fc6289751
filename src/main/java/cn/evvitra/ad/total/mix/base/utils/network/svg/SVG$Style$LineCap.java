package cn.evvitra.ad.total.mix.base.utils.network.svg;

/**
 * Values of the stroke-linecap property.
 */
public enum SVG$Style$LineCap {
    Butt,
    Round,
    Square
}
