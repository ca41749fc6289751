package cn.evvitra.ad.total.mix.base.utils.network.svg;

/**
 * The preserveAspectRatio alignment keywords, in the order of the SVG specification.
 */
public enum PreserveAspectRatio$Alignment {
    none,
    xMinYMin,
    xMidYMin,
    xMaxYMin,
    xMinYMid,
    xMidYMid,
    xMaxYMid,
    xMinYMax,
    xMidYMax,
    xMaxYMax
}
