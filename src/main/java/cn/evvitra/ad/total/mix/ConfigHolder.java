package cn.evvitra.ad.total.mix;

/**
 * Mutable holder of the deep-link countdown; timer stays null until assigned.
 */
public final class ConfigHolder {
    public AdCountdownTimer timer;
}
