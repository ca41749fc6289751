package com.dorrezo.space.code;

import android.text.TextUtils;

import org.json.JSONObject;

/**
 * 响应校验器（ResponseChecker）
 * 负责校验服务端 JSON 响应的业务错误码，以及广告位配置查询。
 * <p>
 * 核心职责：
 * <ul>
 *     <li>校验业务错误码，并在失败时抛异常</li>
 *     <li>从 InitConfig 获取对应广告位配置</li>
 * </ul>
 * </p>
 */
public class ResponseChecker {
    /**
     * 单例持有者
     */
    public static final class InstanceHolder {
        public static final ResponseChecker INSTANCE = new ResponseChecker();
    }

    /**
     * 根据广告位 ID 查找对应配置。
     *
     * @param placementId 广告位 ID
     * @return 匹配的 {@link PlacementConfig}
     */
    public PlacementConfig findPlacement(String placementId) {
        // Null is also returned when init has produced no config or the config has no placements.
        if (TextUtils.isEmpty(placementId)) {
            return null;
        }
        InitConfig initConfig = InitManager.InitManagerHolder.INSTANCE.config;
        if (null != initConfig && null != initConfig.placements) {
            return initConfig.placements.get(placementId);
        }

        return null;
    }

    /**
     * 校验接口返回的 JSON 字符串。
     *
     * @param placementId  广告位 ID
     * @param responseJson 响应 JSON 字符串
     * @return 若响应为成功则返回 true；响应为空时返回 false
     * @throws Exception 当错误码不为 0 或解析失败时抛出
     */
    public static boolean checkResponse(String placementId, String responseJson) throws Exception {
        // An empty response gives false instead of throwing, so callers must handle both outcomes.
        if (TextUtils.isEmpty(responseJson)) {
            return false;
        }
        JSONObject jsonObject = new JSONObject(responseJson);
        // optInt returns 0 when "code" is missing, so a response without it counts as success.
        int errCode = jsonObject.optInt("code");
        String errMsg = jsonObject.optString("msg");
        boolean isSuccess = errCode == 0;
        if (!isSuccess) {
            throw new Exception("Placement:" + placementId + ",ErrorCode:" + errCode + ",Message:" + errMsg);
        }
        return true;
    }
}
