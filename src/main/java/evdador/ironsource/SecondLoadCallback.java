/*
 * Handles load results from TopOnAdManager's pull task just as FirstLoadCallback does for
 * MaxAdManager. The first result that arrives while AdManager is not cancelled clears the loading
 * flag for the type and sets cancelled, so the other callbacks and the poller stay quiet. It then
 * reports AD_SUCCESS when any platform has the type ready.
 */
package evdador.ironsource;

import com.garrimex.base.oversea.YcResultListener;
import com.garrimex.base.oversea.YcSdkOversea;

public class SecondLoadCallback implements AdLoadCallback {
    public final YcSdkOversea.AD_TYPE type;
    public final YcResultListener listener;

    public SecondLoadCallback(final YcSdkOversea.AD_TYPE type,
            final YcResultListener listener) {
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
        // Otherwise a SUCCESS result reports AD_NOT_FILL and any other result AD_FAIL; results
        // that arrive after cancellation are ignored.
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
