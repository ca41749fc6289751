/*
 * Sends an ad request for an adapter config: the config becomes request JSON, which is sent to the
 * test or production URL depending on the config's test flag. The response goes to an AdRequest
 * that wraps the caller's result callback.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.base.utils.network.ok.HttpRequestUtil;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdapterADConfig;

/**
 * 请求广告数据
 */
public abstract class AdDataProxy {


    /**
     * 正式域名
     */
    public static String productionUrl = "";
    /**
     * 测试域名
     */
    public static String testUrl = "";

    /**
     * 外部请求广告数据，测试模式使用testUrl，否则使用productionUrl
     *
     * @param evvitraAdapterADConfig      配置参数
     * @param ADCustomNetWorkDataResult 返回数据
     */
    public static void requestAdData(
            EvvitraAdapterADConfig evvitraAdapterADConfig,
            AdResultCallback ADCustomNetWorkDataResult) {
        try {
            EvvitraLog.log("EvvitraCustomNetWorkProxy getEvvitraAdData");
            // With a null config the call returns without notifying the caller's callback.
            if (evvitraAdapterADConfig == null) {
                EvvitraLog.log("EvvitraCustomNetWorkProxy getEvvitraAdData: evvitraAdapterADConfig is null");
                return;
            }
            AdDataCallback dataResult = new AdRequest(ADCustomNetWorkDataResult);
            // Both URLs are mutable statics read at call time, so an assignment affects every
            // later request.
            HttpRequestUtil.sendRequest(AdRequestBuilder.buildRequestJson(evvitraAdapterADConfig), evvitraAdapterADConfig.isTest() ? AdDataProxy.testUrl : AdDataProxy.productionUrl, dataResult);
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }
}
