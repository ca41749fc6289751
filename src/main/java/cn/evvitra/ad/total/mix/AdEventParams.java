package cn.evvitra.ad.total.mix;

/**
 * The event JSON builder under the name the deep-link check uses.
 */
public class AdEventParams extends AdConfigEvent {
}
