package com.dorrezo.space.common.util;

import android.os.Build;

import com.dorrezo.space.common.BaseConstants;
import com.dorrezo.space.common.util.http.HttpResponse;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Locale;
import java.util.Map;

/**
 * HTTP client of the SDK. A request that gets no answer returns code -1 with the error as message.
 */
public class RequestManager {

    private static final RequestManager INSTANCE = new RequestManager();

    public static RequestManager getInstance() {
        return INSTANCE;
    }

    public HttpURLConnection openConWithProxy(String url) throws IOException {
        return (HttpURLConnection) new URL(url).openConnection();
    }

    public HttpResponse post(String url, Map<String, String> headers, byte[] body) {
        return request(url, "POST", headers, body, true);
    }

    public HttpResponse get(String url, Map<String, String> headers, boolean followRedirects) {
        return request(url, "GET", headers, null, followRedirects);
    }

    private HttpResponse request(String url, String method, Map<String, String> headers, byte[] body, boolean followRedirects) {
        HttpURLConnection connection = null;
        try {
            connection = openConWithProxy(url);
            connection.setRequestMethod(method);
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(15000);
            connection.setInstanceFollowRedirects(followRedirects);
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    if (header.getKey() != null && header.getValue() != null) {
                        connection.setRequestProperty(header.getKey(), header.getValue());
                    }
                }
            }
            if (body != null) {
                connection.setDoOutput(true);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body);
                }
            }
            int code = connection.getResponseCode();
            InputStream in = code >= 400 ? connection.getErrorStream() : connection.getInputStream();
            byte[] data = null;
            if (in != null) {
                try (InputStream stream = in) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[8192];
                    int n;
                    while ((n = stream.read(buffer)) != -1) {
                        out.write(buffer, 0, n);
                    }
                    data = out.toByteArray();
                }
            }
            return new HttpResponse(code, connection.getResponseMessage(), data, connection.getHeaderFields());
        } catch (Exception e) {
            return new HttpResponse(-1, String.valueOf(e.getMessage()), null, null);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /**
     * Fields every request carries; a new object on each call.
     */
    public JSONObject baseRequestFields() throws JSONException {
        JSONObject fields = new JSONObject();
        fields.put("sdkv", BaseConstants.SDK_VERSION_NAME);
        fields.put("pkg", ContextUtils.getApplication().getPackageName());
        fields.put("appv", AppUtils.getVersionName(ContextUtils.getApplication().getPackageName()));
        fields.put("osv", Build.VERSION.SDK_INT);
        fields.put("brand", Build.BRAND);
        fields.put("model", Build.MODEL);
        fields.put("locale", Locale.getDefault().toString());
        fields.put("ts", System.currentTimeMillis());
        return fields;
    }
}
