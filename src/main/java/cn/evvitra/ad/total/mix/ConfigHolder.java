package cn.evvitra.ad.total.mix;

/**
 * Mutable holder; manager stays null until assigned.
 */
public final class ConfigHolder {
    public EvvitraCacheManager manager;
}
