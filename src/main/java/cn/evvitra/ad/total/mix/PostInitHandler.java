package cn.evvitra.ad.total.mix;

/**
 * Runs after EvvitraSDk.init has handed the config fetch on: clears the cached videos of earlier
 * runs through the internal source's init.
 */
public abstract class PostInitHandler {

    public static void handle(Object arg) {
        try {
            AdConfigManager2 manager = AdConfigManager2.getInstance();
            if (manager.application != null) {
                AdManagerHolder.init(manager.application, new StringWrapper(manager.appId), new AdapterInitListener() {
                });
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }
}
