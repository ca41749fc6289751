package cn.evvitra.ad.total.mix;

import android.view.View;

import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;

/**
 * 广告事件监听 of the format managers. Each event has several names: a subclass overrides any one
 * of them, and a call to any name reaches it, as every default hands on to the next name of its
 * ring until the ring has been walked once.
 */
public abstract class AdEventListener {
    private int loadedHops;
    private int loadFailHops;
    private int showFailHops;
    private int exposureHops;
    private int clickHops;
    private int closeHops;

    public void onAdLoaded(View view, double price) {
        if (loadedHops < 1) {
            loadedHops++;
            try {
                onLoaded(view, price);
            } finally {
                loadedHops--;
            }
        }
    }

    public void onLoaded(View view, double price) {
        if (loadedHops < 1) {
            loadedHops++;
            try {
                onAdLoaded(view, price);
            } finally {
                loadedHops--;
            }
        }
    }

    public void onAdLoadFailure(EvvitraAdError error) {
        if (loadFailHops < 3) {
            loadFailHops++;
            try {
                onLoadFailure(error);
            } finally {
                loadFailHops--;
            }
        }
    }

    public void onLoadFailure(EvvitraAdError error) {
        if (loadFailHops < 3) {
            loadFailHops++;
            try {
                onAdFailure(error);
            } finally {
                loadFailHops--;
            }
        }
    }

    public void onAdFailure(EvvitraAdError error) {
        if (loadFailHops < 3) {
            loadFailHops++;
            try {
                onAdFailed(error);
            } finally {
                loadFailHops--;
            }
        }
    }

    public void onAdFailed(EvvitraAdError error) {
        if (loadFailHops < 3) {
            loadFailHops++;
            try {
                onAdLoadFailure(error);
            } finally {
                loadFailHops--;
            }
        }
    }

    public void onAdShowFailure(EvvitraAdError error) {
        if (showFailHops < 3) {
            showFailHops++;
            try {
                onShowFailure(error);
            } finally {
                showFailHops--;
            }
        }
    }

    public void onShowFailure(EvvitraAdError error) {
        if (showFailHops < 3) {
            showFailHops++;
            try {
                onShowError(error);
            } finally {
                showFailHops--;
            }
        }
    }

    public void onShowError(EvvitraAdError error) {
        if (showFailHops < 3) {
            showFailHops++;
            try {
                onAdRenderFailed(error);
            } finally {
                showFailHops--;
            }
        }
    }

    public void onAdRenderFailed(EvvitraAdError error) {
        if (showFailHops < 3) {
            showFailHops++;
            try {
                onAdShowFailure(error);
            } finally {
                showFailHops--;
            }
        }
    }

    public void onAdExposure() {
        if (exposureHops < 2) {
            exposureHops++;
            try {
                onExposure();
            } finally {
                exposureHops--;
            }
        }
    }

    public void onExposure() {
        if (exposureHops < 2) {
            exposureHops++;
            try {
                onAdImpression();
            } finally {
                exposureHops--;
            }
        }
    }

    public void onAdImpression() {
        if (exposureHops < 2) {
            exposureHops++;
            try {
                onAdExposure();
            } finally {
                exposureHops--;
            }
        }
    }

    public void onAdClick() {
        if (clickHops < 2) {
            clickHops++;
            try {
                onClick();
            } finally {
                clickHops--;
            }
        }
    }

    public void onClick() {
        if (clickHops < 2) {
            clickHops++;
            try {
                onAdClicked();
            } finally {
                clickHops--;
            }
        }
    }

    public void onAdClicked() {
        if (clickHops < 2) {
            clickHops++;
            try {
                onAdClick();
            } finally {
                clickHops--;
            }
        }
    }

    public void onAdClose() {
        if (closeHops < 2) {
            closeHops++;
            try {
                onClose();
            } finally {
                closeHops--;
            }
        }
    }

    public void onClose() {
        if (closeHops < 2) {
            closeHops++;
            try {
                onAdClosed();
            } finally {
                closeHops--;
            }
        }
    }

    public void onAdClosed() {
        if (closeHops < 2) {
            closeHops++;
            try {
                onAdClose();
            } finally {
                closeHops--;
            }
        }
    }
}
