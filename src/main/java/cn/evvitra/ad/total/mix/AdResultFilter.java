/*
 * Single-method predicate that decides whether an SvgNodeBase result is accepted.
 */
package cn.evvitra.ad.total.mix;

public interface AdResultFilter {
    boolean accept(SvgNodeBase svg);
}
