/*
 * Video load callback whose default onLoadFailure simply delegates to the single abstract
 * onAdLoadFailed.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;

//视频广告加载回调接口
public interface VideoLoadCallback {

    void onAdLoadFailed(EvvitraAdError evvitraAdError);

    default void onLoadFailure(EvvitraAdError evvitraAdError) {
        onAdLoadFailed(evvitraAdError);
    }
}
