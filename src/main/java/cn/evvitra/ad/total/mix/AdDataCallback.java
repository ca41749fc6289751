package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

import okhttp3.ResponseBody;

/**
 * 广告http请求的数据
 */
public interface AdDataCallback {

    /**
     * 广告请求成功
     *
     * @param responseData 返回请求数据
     */
    void onSuccess(ResponseBody responseData);

    /**
     * 广告请求失败
     */
    void onFail(EvvitraAdBaseError evvitraAdBaseError);
}
