package cn.evvitra.ad.total.mix;

/**
 * 倒计时监听 of AdCountdownTimer: the timer calls onTick/onFinish, and implementors override one
 * name of each chain.
 */
public interface CountdownListener {
    default void onTick(int elapsedSeconds) {
        onSchedule(elapsedSeconds);
    }

    default void onSchedule(int elapsedSeconds) {
        onScheduleTick(elapsedSeconds);
    }

    default void onScheduleTick(int elapsedSeconds) {
    }

    default void onFinish() {
        onStop();
    }

    default void onStop() {
        onDismiss();
    }

    default void onDismiss() {
    }
}
