/*
 * Keeps one process-wide scheduled executor that runs TimerTickTask every 15 seconds. getInstance
 * lazily creates the single manager with double-checked locking on a volatile field. startTimer
 * and destroyTimer are synchronized so they cannot interleave, and a timer can be started again
 * after it is destroyed.
 */
package cn.evvitra.ad.total.mix;

import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

@SuppressWarnings("ALL")
public final class TimerManager {

    public volatile ScheduledThreadPoolExecutor timerExecutor;

    public static volatile TimerManager instance;

    public static TimerManager getInstance() {
        if (instance == null) {
            synchronized (TimerManager.class) {
                if (instance == null) {
                    instance = new TimerManager();
                }
            }
        }
        return instance;
    }


    public final synchronized void destroyTimer() {
        try {
            EvvitraLog.log("EvvitraTimerManager destroyTimer");
            if (timerExecutor != null && !timerExecutor.isShutdown()) {
                // By default ScheduledThreadPoolExecutor cancels periodic tasks on shutdown, so no
                // further ticks run after this call.
                timerExecutor.shutdown();
            }
        } catch (Throwable e) {
            CrashReporter.INSTANCE.report(e);
        }
    }

    public final synchronized void startTimer() {
        try {
            // A shut-down executor accepts no new tasks, so a fresh one is made after
            // destroyTimer. Calling startTimer while one is running does nothing, so ticks are
            // never scheduled twice.
            if (timerExecutor == null || timerExecutor.isShutdown()) {
                EvvitraLog.log("EvvitraTimerManager开启定时器");
                timerExecutor = new ScheduledThreadPoolExecutor(1);
                // The first tick runs immediately, then one runs every 15 seconds on the
                // executor's single thread.
                timerExecutor.scheduleAtFixedRate(new TimerTickTask(), 0, 15, TimeUnit.SECONDS);
            }
        } catch (Throwable e) {
            CrashReporter.INSTANCE.report(e);
        }
    }
}
