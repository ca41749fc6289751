/*
 * Empty abstract base type with no members or behaviour of its own.
 */
package cn.evvitra.ad.total.mix;

public abstract class BaseAdComponent {
}
