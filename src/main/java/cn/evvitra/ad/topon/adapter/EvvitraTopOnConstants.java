package cn.evvitra.ad.topon.adapter;

import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATBiddingResult;
import com.anythink.core.api.ATCustomLoadListener;

import java.util.Map;

/**
 * TopOn 适配器公用方法
 */
public final class EvvitraTopOnConstants {

    /**
     * 回调加载失败：竞价回调收到失败的出价，加载回调收到错误
     *
     * @param isCallback      是否回调
     * @param biddingListener 竞价回调，可为空
     * @param loadListener    加载回调，可为空
     * @param msg             错误信息
     */
    public static void onAdLoadErrorCalled(boolean isCallback, ATBiddingListener biddingListener,
                                           ATCustomLoadListener loadListener, String msg) {
        LogEvvitraDemo.e("EvvitraTopOnConstants onAdLoadErrorCalled msg=" + msg);
        if (!isCallback) {
            return;
        }
        if (biddingListener != null) {
            biddingListener.onC2SBidResult(ATBiddingResult.fail(msg));
        }
        if (loadListener != null) {
            loadListener.onAdLoadError("", msg);
        }
    }

    /**
     * 从 map 取字符串
     *
     * @param map map
     * @param key key
     * @return 值的字符串，没有时为 ""
     */
    public static String getStringByMap(Map<String, Object> map, String key) {
        Object value = map == null ? null : map.get(key);
        return value == null ? "" : value.toString();
    }
}
