/*
 * Receives load results from MaxAdManager.pullAd for one ad type and finishes the caller's
 * listener once. The first result that arrives while AdManager is not cancelled clears the type's
 * loading flag and sets cancelled, which silences SecondLoadCallback and the poller for the same
 * load. Success is judged by whether any platform has the type ready, so a failing result can
 * still report AD_SUCCESS.
 */
package evdador.ironsource;

import com.garrimex.base.oversea.YcResultListener;
import com.garrimex.base.oversea.YcSdkOversea;

public class FirstLoadCallback implements AdLoadCallback {
    public final YcSdkOversea.AD_TYPE type;
    public final YcResultListener listener;

    public FirstLoadCallback(final YcSdkOversea.AD_TYPE type, final YcResultListener listener) {
        this.type = type;
        this.listener = listener;
    }

    /**
     * 加载结果回调
     * 
     * @param result
     *            结果
     * @param ad
     *            广告候选对象
     */
    @Override
    public void onResult(AdLoadCallback.LoadResult result, AdCandidate ad) {
        // A SUCCESS result with nothing ready yields AD_NOT_FILL; a failure result with nothing
        // ready yields AD_FAIL.
        if (result == LoadResult.SUCCESS) {
            if (!AdManager.isCancelled()) {
                AdManager.getLoadingByType().remove(type);
                AdManager.setCancelled(true);
                if (AdManager.isAdReady(type)) {
                    listener.finish(YcResultListener.CodeEnum.AD_SUCCESS, null);
                } else {
                    listener.finish(YcResultListener.CodeEnum.AD_NOT_FILL, null);
                }
            }
        } else {
            if (!AdManager.isCancelled()) {
                AdManager.getLoadingByType().remove(type);
                AdManager.setCancelled(true);
                if (AdManager.isAdReady(type)) {
                    listener.finish(YcResultListener.CodeEnum.AD_SUCCESS, null);
                } else {
                    listener.finish(YcResultListener.CodeEnum.AD_FAIL, null);
                }
            }
        }
    }
}
