/*
 * On each countdown tick, builds a deep-link-check event from the configured event name, the ad's
 * config, its id and the tick value, and submits it to EventReportManager. Dismissal does nothing.
 */
package cn.evvitra.ad.total.mix;

import android.text.TextUtils;

import cn.evvitra.ad.total.mix.core.bean.EvvitraAdapterADConfig;

/**
 * description ：定时上报深度链接检测事件
 */
public final class ApkDownloadStatusListener implements CountdownListener {
    public final EvvitraAdapterADConfig adConfig;
    public final String adId;

    public ApkDownloadStatusListener(EvvitraAdapterADConfig adConfig, String adId) {
        this.adConfig = adConfig;
        this.adId = adId;
    }

    @Override
    public void onScheduleTick(int time) {
        EvvitraLog.log("EvvitraApkDownStatueUtils schedule  time=" + time);
        // Without an ad config, the tick is only logged and nothing is built or sent.
        if (adConfig != null) {
            try {
                String ad_dpcheck = AdConfigManager.getInstance().getEventsConfig().getAd_dpcheck();
                EvvitraLog.log("EvvitraADEventManager getParameterDeepLinkCheck：" + ad_dpcheck);
                String adJson = AdConfigEvent.buildEventJson(ad_dpcheck, adConfig, adId, time);
                // An empty JSON string means the builder produced no event, so nothing is reported
                // for this tick.
                if (TextUtils.isEmpty(adJson)) {
                    EvvitraLog.log("EvvitraADEventManager getParameterDeepLinkCheck adJson isEmpty");
                } else {
                    RequestKey key = AdTrackUtil.createRequest("100", adJson);
                    EventReportManager.getInstance().report(key);
                }
            } catch (Throwable t) {
                CrashReporter.reporter.report(t);
            }
        }
    }

    @Override
    public void onDismiss() {

    }
}
