package evdador.ironsource;

import android.os.Handler;

import com.garrimex.base.oversea.YcResultListener;

/**
 * PollingShowTask is a Runnable that checks if an ad is ready to be shown. 
 * If the ad is not ready, it will retry the check after a delay. 
 * If the ad is ready or the maximum number of attempts is reached, 
 * it will call the appropriate callback method.
 */
public class PollingShowTask implements Runnable {
    /**
     * Holds the timeout, ad type and listener; the attempt count lives in AdManager and is reset
     * by each loadParallel.
     */
    public final DelayedShowTask owner;
    public final Handler handler;

    public PollingShowTask(DelayedShowTask owner, Handler handler) {
        this.owner = owner;
        this.handler = handler;
    }

    @Override
    public void run() {
        if (AdManager.isCancelled()) {
            handler.removeCallbacks(this);
            return;
        }

        int attempt = AdManager.getAttemptCount();
        // One attempt is counted per second, e.g. timeout 10 gives up on the check 11 s after
        // polling starts.
        if (attempt >= owner.timeoutSeconds) {
            // This clears any copy of this task still queued, so no second result reaches the
            // listener.
            handler.removeCallbacks(this);
            AdManager.getLoadingByType().remove(owner.type);
            AdManager.setCancelled(true); // mark the ad as cancelled

            if (AdManager.isAdReady(owner.type)) {
                owner.listener.finish(YcResultListener.CodeEnum.AD_SUCCESS, null);
            } else {
                owner.listener.finish(
                        YcResultListener.CodeEnum.AD_NOT_FILL, null);
            }
            return;
        }

        if (AdManager.isAdReady(owner.type)) {
            AdManager.getLoadingByType().remove(owner.type);
            AdManager.setCancelled(true); // mark the ad as cancelled
            owner.listener.finish(YcResultListener.CodeEnum.AD_SUCCESS, null);
        } else {
            AdManager.nextAttempt();
            // Each miss counts one attempt and checks again 1000 ms later.
            handler.postDelayed(this, 1000);
        }

    }

}
