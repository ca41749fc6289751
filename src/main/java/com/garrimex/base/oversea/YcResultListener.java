package com.garrimex.base.oversea;

import com.alibaba.fastjson.JSONObject;

/**
 * SDK 统一结果回调
 */
public interface YcResultListener {

    /**
     * @param code 结果码
     * @param data 结果数据，可能为 null
     */
    void finish(CodeEnum code, JSONObject data);

    /**
     * 结果码，code 为显示给用户的数字（如 "ERROR[5]"）
     */
    enum CodeEnum {
        SUCCESS(0, "success"),
        NO_NETWORK(1, "No network connection"),
        NETWORK_ERROR(2, "Network error"),
        NO_DATA(3, "No data"),
        OTHER_ERROR(4, "Server error"),
        PARAM_ERROR(5, "Parameter error"),
        LOGIN_EXPIRED(6, "Login expired, please log in again"),
        LOGIN_FAIL(7, "Login failed"),
        LOGIN_CANCEL(8, "Login cancelled"),
        FAIL(9, "Failed"),
        AD_SUCCESS(10, "Ad completed"),
        AD_FAIL(11, "Ad failed"),
        AD_NOT_FILL(12, "No ad available"),
        AD_LOADING(13, "Ad is loading"),
        AD_TIMEOUT(14, "Ad timed out"),
        AD_SHOWING(15, "Ad is showing"),
        AD_LIMIT(16, "Ad limit reached");

        private final int code;
        private final String message;

        CodeEnum(int code, String message) {
            this.code = code;
            this.message = message;
        }

        public int getCode() {
            return code;
        }

        public String getMessage() {
            return message;
        }
    }
}
