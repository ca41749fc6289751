package cn.evvitra.ad.total.mix;

/**
 * A paint value of fill or stroke (a colour, or currentColor).
 */
public abstract class ColorBase {
}
