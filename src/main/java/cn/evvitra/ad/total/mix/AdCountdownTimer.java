/*
 * Counts down in one-second steps, passing elapsed whole seconds to a CountdownListener on each
 * tick and calling its onFinish at the end. AdClickHandler builds it with millisInFuture equal to
 * totalSeconds times 1000 and keeps it in ConfigHolder.timer.
 */
package cn.evvitra.ad.total.mix;

import android.os.CountDownTimer;

// One-second countdown that reports elapsed seconds and clears the holder's timer when finished.
public final class AdCountdownTimer extends CountDownTimer {
    public final ConfigHolder timerHolder;
    public final CountdownListener listener;
    public final int totalSeconds;

    public AdCountdownTimer(ConfigHolder holder, long millisInFuture, CountdownListener listener, int totalSeconds) {
        super(millisInFuture, 1000L);
        this.timerHolder = holder;
        this.listener = listener;
        this.totalSeconds = totalSeconds;
    }

    @Override
    public void onTick(long millisUntilFinished) {
        // Example: totalSeconds 3 with 1990 ms left gives 3 - 1 = 2, since integer division drops
        // the remainder.
        if (listener != null) {
            // elapsed = totalSeconds - secondsRemaining
            listener.onTick((int) (totalSeconds - (millisUntilFinished / 1000L)));
        }
    }

    @Override
    public void onFinish() {
        if (listener != null) {
            listener.onFinish();
        }
        // The holder's timer is cancelled, but its reference stays set until the next click
        // cancels and replaces it.
        if (timerHolder.timer != null) {
            timerHolder.timer.cancel();
        }
    }
}
