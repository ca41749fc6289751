/*
 * Each endpoint builds its URL from protocol, configHost and a fixed path. It sends a GET or a
 * JSON POST through ApiClient's async helpers and routes the callback to handleResult.
 * handleResult turns the status and body into a YcResultListener code plus an optional parsed
 * JSONObject. Listeners therefore run on OkHttp's background threads, and reward additionally
 * triggers RemoteConfig.refresh after reporting.
 */
package network;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garrimex.base.oversea.YcResultListener;
import com.garrimex.base.oversea.YcSdkOversea;

import app.helper.CryptoUtil;
import app.helper.DeviceInfo;
import app.helper.Logger;
import app.helper.RemoteConfig;
import app.model.AttributionInfo;
import app.model.PullInfo;
import app.model.SdkConfig;
import app.model.ThirdPartyAccount;

/**
 * ServerApi：面向业务的后端接口封装。
 * <p>包含获取配置、登录、金币兑换、反馈等。
 */
public class ServerApi {

    /**
     * Read once at class load from YcSdkOversea.getConfig(); changing the config afterwards does
     * not move these endpoints.
     */
    public static String protocol = YcSdkOversea.getConfig().getProtocol();
    public static String configHost = YcSdkOversea.getConfig().getConfig_host();

    public static void sendNetworkState(YcResultListener listener) {
        String url = protocol + "://" + configHost + "/nv/n";
        ApiClient.postJsonAsync(url, "{}", (code, body) -> handleResult(code, body, listener));
    }

    public static void getOfferWall(YcResultListener listener) {
        String url = protocol + "://" + configHost + "/offer/wall";
        JSONObject data = new JSONObject();
        // The device info goes in as its toString() text, not as a nested JSON object.
        data.put("device", DeviceInfo.getInfo().toString());
        ApiClient.postJsonAsync(url, data.toJSONString(), (code, body) -> handleResult(code, body, listener));
    }

    public static void getUserInfo(YcResultListener listener) {
        String url = protocol + "://" + configHost + "/user/info";
        ApiClient.getJsonAsync(url, (code, body) -> handleResult(code, body, listener));
    }

    public static void logout(YcResultListener listener) {
        String url = protocol + "://" + configHost + "/user/logout";
        ApiClient.postJsonAsync(url, "{}", (code, body) -> handleResult(code, body, listener));
    }

    public static void getApps(YcResultListener listener) {
        String url = protocol + "://" + configHost + "/apps";
        JSONObject data = new JSONObject();
        // The installed field is always sent as an empty string.
        data.put("installed", "");//（安装列表）
        ApiClient.postJsonAsync(url, data.toJSONString(), (code, body) -> handleResult(code, body, listener));
    }

    public static void getSafeCode(YcResultListener listener) {
        String url = protocol + "://" + configHost + "/user/safe/code";
        ApiClient.getJsonAsync(url, (code, body) -> handleResult(code, body, listener));
    }

    public static void getCoinHistory(YcResultListener listener) {
        String url = protocol + "://" + configHost + "/coin/history";
        ApiClient.getJsonAsync(url, (code, body) -> handleResult(code, body, listener));
    }

    public static void getExchangeList(YcResultListener listener) {
        String url = protocol + "://" + configHost + "/exchange/list";
        ApiClient.getJsonAsync(url, (code, body) -> handleResult(code, body, listener));
    }

    public static void exchangeCoin(JSONObject body, YcResultListener listener) {
        String url = protocol + "://" + configHost + "/coin/exchange";
        ApiClient.postJsonAsync(url, body.toJSONString(), (code, reponse) -> handleResult(code, reponse, listener));
    }

    public static void updateProfile(JSONObject body, YcResultListener listener) {
        String url = protocol + "://" + configHost + "/user/p/update";
        ApiClient.postJsonAsync(url, body.toJSONString(), (code, reponse) -> handleResult(code, reponse, listener));
    }

    public static void submitFeedback(JSONObject body, YcResultListener listener) {
        String url = protocol + "://" + configHost + "/feedback";
        ApiClient.postJsonAsync(url, body.toJSONString(), (code, reponse) -> handleResult(code, reponse, listener));
    }

    public static void checkConfig(AttributionInfo dev, SdkConfig config, YcResultListener listener) {
        String url = protocol + "://" + configHost + "/cf/n";
        JSONObject body = new JSONObject();
        // The dev flag mirrors Logger.isDebugEnabled() at the moment of the call.
        body.put("version", Integer.valueOf(config.getCode()));
        body.put("device", dev.toString());
        body.put("dev", Boolean.valueOf(Logger.isDebugEnabled()));
        ApiClient.postJsonAsync(url, body.toJSONString(), (code, reponse) -> handleResult(code, reponse, listener));
    }

    public static void login(ThirdPartyAccount account, YcResultListener listener) {
        String url = protocol + "://" + configHost + "/user/login";
        JSONObject body = new JSONObject();
        // The account JSON is sent only in its CryptoUtil.encrypt form under "data", so the logged
        // request body shows the encrypted text.
        body.put("data", CryptoUtil.encrypt(account.toJsonString()));
        ApiClient.postJsonAsync(url, body.toJSONString(), (code, reponse) -> handleResult(code, reponse, listener));
    }

    public static void reward(PullInfo pullInfo, YcResultListener listener) {
        String url = protocol + "://" + configHost + "/coin/reward";
        // handleResult reports to the listener first; RemoteConfig.refresh then runs for every
        // outcome, including NO_NETWORK and error statuses.
        ApiClient.postJsonAsync(url, pullInfo.toJsonString(), (code, body) -> {
            handleResult(code, body, listener);
            // Runs once the reward response is in, so the refreshed config includes the reward.
            RemoteConfig.refresh();
        });
    }

    public static void getFeedbackList(YcResultListener listener) {
        String url = protocol + "://" + configHost + "/feedback/list";
        ApiClient.getJsonAsync(url, (code, body) -> handleResult(code, body, listener));
    }

    public static void sendDataSwitch(JSONObject body, YcResultListener listener) {
        String url = protocol + "://" + configHost + "/da/sw";
        ApiClient.postJsonAsync(url, body.toJSONString(), (code, reponse) -> handleResult(code, reponse, listener));
    }

    /**
     * 聚合处理服务器返回，统一回调。
     *
     * @param code     HTTP 状态码
     * @param response 原始响应体
     */
    public static void handleResult(int code, String response, YcResultListener listener) {
        // -1 comes from enqueueCall's onFailure, meaning no HTTP response was received.
        if (code == -1) {
            listener.finish(YcResultListener.CodeEnum.NO_NETWORK, null);
            return;
        }
        // Any other status, including other 2xx codes such as 204, is reported as NETWORK_ERROR.
        if (code != 200) {
            listener.finish(YcResultListener.CodeEnum.NETWORK_ERROR, null);
            return;
        }
        // Only a body starting with "{" is parsed, so "[1,2]" or a body with leading whitespace
        // yields SUCCESS with null data.
        if (response != null && response.startsWith("{")) {
            listener.finish(YcResultListener.CodeEnum.SUCCESS, JSON.parseObject(response));
            return;
        }
        // A 200 with a null or non-object body still counts as SUCCESS, just without data.
        listener.finish(YcResultListener.CodeEnum.SUCCESS, null);
    }
}
