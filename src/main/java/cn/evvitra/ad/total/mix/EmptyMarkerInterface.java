/*
 * Interface with no members; implementing it adds no behavior.
 */
package cn.evvitra.ad.total.mix;

public interface EmptyMarkerInterface {
}
