package cn.evvitra.ad.topon.adapter;

import android.content.Context;

import com.anythink.core.api.ATBiddingListener;
import com.anythink.core.api.ATCustomLoadListener;

/**
 * TopOn 原生广告加载（信息流与自渲染共用）
 */
public interface EvvitraTopBaseNative {

    /**
     * 加载广告
     *
     * @param context         上下文
     * @param unitId          广告位ID
     * @param biddingListener 竞价回调，可为空
     * @param loadListener    加载回调，可为空
     */
    void loadAd(Context context, String unitId, ATBiddingListener biddingListener, ATCustomLoadListener loadListener);
}
