package cn.evvitra.ad.total.mix;

/**
 * Runs every 15 s once the config is parsed: sends the events that waited for the upload address.
 */
public final class TimerTickTask implements Runnable {

    @Override
    public void run() {
        try {
            EventReporter.getInstance().flush();
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }
}
