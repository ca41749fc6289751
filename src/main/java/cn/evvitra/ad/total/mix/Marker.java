package cn.evvitra.ad.total.mix;

/**
 * Has no members. A type implements it only to be recognised by its type.
 */
public interface Marker {
}
