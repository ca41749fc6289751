package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

/**
 * 解析结果回调
 */
public interface ResultListener {
    /**
     * 解析成功
     *
     * @param source        解析结果
     * @param warortpsource 另一份解析结果
     */
    void onResultSuccess(VastParser source, VastParser warortpsource);
    /**
     * 解析失败
     *
     * @param response 错误信息
     */
    void onResultFail(EvvitraAdBaseError response);
}
