/*
 * Sends a deep-link check tracking event each time a countdown ticks. On each onSchedule call it
 * reads the ad_dpcheck setting from the events config. It builds a JSON payload from that setting,
 * the ad config, the slot and the tick value, and dispatches the payload as a tracking event. An
 * empty payload is only logged, and stopping does nothing.
 */
package cn.evvitra.ad.total.mix;

import android.text.TextUtils;

import cn.evvitra.ad.total.mix.core.bean.EvvitraAdapterADConfig;

public final class DeepLinkCheckTask implements CountdownListener {
    public final EvvitraAdapterADConfig config;
    public final String adSlot;

    public DeepLinkCheckTask(EvvitraAdapterADConfig config, String adSlot) {
        this.config = config;
        this.adSlot = adSlot;
    }

    @Override
    public final void onSchedule(int i) {
        EvvitraLog.log("EvvitraApkDownStatueUtils schedule  time=" + i);
        // Without a config there is nothing to describe, so the tick is only logged.
        if (config != null) {
            try {
                String adDpCheck = AdConfigManager.getInstance().getEventsConfig().getAd_dpcheck();
                EvvitraLog.log("EvvitraADEventManager getParameterDeepLinkCheck\uff1a" + adDpCheck);
                String adJson = AdEventParams.buildDeepLinkCheck(adDpCheck, config, adSlot, i);
                if (TextUtils.isEmpty(adJson)) {
                    EvvitraLog.log("EvvitraADEventManager getParameterDeepLinkCheck adJson isEmpty");
                } else {
                    TrackEventDispatcher.getInstance().dispatch(AdTrackUtil.createEvent("100", adJson));
                }
            } catch (Throwable e) {
                // Failures while building or dispatching are reported here and do not leave the
                // countdown callback.
                ErrorReporter.CrashReporter.report(e);
            }
        }
    }

    @Override
    public final void onStop() {
    }
}
