package cn.evvitra.ad.total.mix;

/**
 * Type of ConfigHolder.manager; it carries no state of its own.
 */
public final class EvvitraCacheManager {
}
