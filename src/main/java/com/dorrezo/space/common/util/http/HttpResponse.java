package com.dorrezo.space.common.util.http;

import com.dorrezo.space.common.BaseConstants;

import org.json.JSONObject;

import java.util.List;
import java.util.Map;

/**
 * One HTTP answer: status code (-1 when no answer came), message, body bytes and headers.
 */
public class HttpResponse {
    private final int code;
    private final String msg;
    private final byte[] response;
    private final Map<String, List<String>> headers;

    public HttpResponse(int code, String msg, byte[] response, Map<String, List<String>> headers) {
        this.code = code;
        this.msg = msg;
        this.response = response;
        this.headers = headers;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public byte[] getResponse() {
        return response;
    }

    public Map<String, List<String>> getHeaders() {
        return headers;
    }

    public String getStringResponse() {
        return response == null ? null : new String(response, BaseConstants.UTF_8);
    }

    /**
     * The body read as plain JSON; an empty body gives an empty object.
     */
    public JSONObject getJSONObjectResponse() throws Exception {
        String text = getStringResponse();
        return text == null || text.isEmpty() ? new JSONObject() : new JSONObject(text);
    }

    public boolean isSuccess() {
        return code == 200;
    }
}
