package cn.evvitra.ad.total.mix;

/**
 * JSON of the SDK start event (events.start of the config).
 */
public abstract class AdEventJsonBuilder {

    public static String build() {
        return AdConfigEvent.buildEventJson(AdConfigManager.getInstance().getEventsConfig().getStart(), null, "", 0);
    }
}
