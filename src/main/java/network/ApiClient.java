/*
 * Wraps OkHttp for the app's JSON calls. The get and post helpers build a request and run it on
 * one lazily created shared client. Synchronous calls return the body parsed as a fastjson
 * JSONObject; async calls hand the status code and raw body to a ResponseCallback. buildRequest
 * adds device attribution headers and the stored session to every request except those from
 * getJsonAsyncPlain. RetryInterceptor wraps each call, and LoggingInterceptor runs on every
 * network attempt, so a retried request is logged once per attempt.
 */
package network;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import app.helper.DateUtils;
import app.helper.DeviceInfo;
import app.helper.Logger;
import app.helper.PrefsStore;
import app.helper.VersionUtils;
import app.model.AttributionInfo;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;
import okio.BufferedSink;
import okio.BufferedSource;
import okio.GzipSink;
import okio.Okio;

/**
 * ApiClient：HTTP 调用封装与拦截器（日志、gzip、重试）。
 * <p>同步/异步请求、单例 OkHttpClient、默认请求头均在此封装。
 */
public class ApiClient {

    /**
     * Stays null until getClient or initClient creates it, then is reused so all calls share one
     * connection pool and dispatcher.
     */
    public static OkHttpClient client;

    // ---------- 对外 API ----------

    public static JSONObject getJson(String url) {
        // Blocks the calling thread until the body is read; any failure comes back as null (see
        // executeJson).
        Request request = buildRequest(url, null);
        return executeJson(getClient().newCall(request));
    }

    public static void getJsonAsync(String url, ResponseCallback callback) {
        Request request = buildRequest(url, null);
        enqueueCall(getClient().newCall(request), callback);
    }

    // 不带默认请求头的 GET 请求
    public static void getJsonAsyncPlain(String url, ResponseCallback callback) {
        Request request = new Request.Builder().url(url).removeHeader("User-Agent").build();
        enqueueCall(getClient().newCall(request), callback);
    }

    public static JSONObject postJson(String url, String json) {
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));
        Request request = buildRequest(url, body);
        return executeJson(getClient().newCall(request));
    }

    public static void postJsonAsync(String url, String json, ResponseCallback callback) {
        RequestBody body = RequestBody.create(json, MediaType.parse("application/json"));
        Request request = buildRequest(url, body);
        enqueueCall(getClient().newCall(request), callback);
    }

    // ---------- 内部辅助 ----------

    public static OkHttpClient getClient() {
        // Fast path without locking once the client exists; only the first callers fall through to
        // the synchronized initClient.
        if (client != null) {
            return client;
        }
        initClient();
        return client;
    }

    public static synchronized void initClient() {
        // Rechecked under the class lock so concurrent first calls build just one client.
        if (client == null) {
            // OkHttp's own connection-failure retry is off, so repeat attempts come only from
            // RetryInterceptor. As an application interceptor it wraps the chain, and each of its
            // proceed calls passes through the network-level LoggingInterceptor.
            client = new OkHttpClient.Builder()
                    .retryOnConnectionFailure(false)
                    .connectTimeout(10, TimeUnit.SECONDS)
                    .addNetworkInterceptor(new LoggingInterceptor())
                    .addInterceptor(new RetryInterceptor(2))
                    .build();
        }
    }

    public static Request buildRequest(String url, RequestBody body) {
        // Missing device info falls back to an empty AttributionInfo, so the headers are still
        // sent, with empty values.
        AttributionInfo dev = DeviceInfo.getInfo();
        if (dev == null) {
            dev = new AttributionInfo();
        }
        // The session is read from PrefsStore on every call, so a newly stored session applies to
        // the next request.
        Request.Builder builder = new Request.Builder()
                .url(url)
                .removeHeader("User-Agent")
                .addHeader("User-Agent", VersionUtils.defaultIfEmpty(dev.getUserAgent(), ""))
                .addHeader("source", VersionUtils.defaultIfEmpty(dev.getSource(), ""))
                .addHeader("pkg", VersionUtils.defaultIfEmpty(dev.getPackageName(), ""))
                .addHeader("yc_id", VersionUtils.defaultIfEmpty(dev.getYcId(), ""))
                .addHeader("vn", VersionUtils.defaultIfEmpty(dev.getVersionName(), ""))
                .addHeader("lang", VersionUtils.defaultIfEmpty(dev.getLanguage(), ""))
                .addHeader("session", PrefsStore.getString("session", ""));

        // A null body leaves the builder's default GET; a body makes the request a POST.
        if (body != null) {
            builder.post(body);
        }
        return builder.build();
    }

    /**
     * Keeps only pieces with exactly one = and a non-empty value, with no URL decoding; a repeated
     * key keeps its last value. Example: "a=1&b=&c=2=3" gives {a=1}, since "b=" splits into one
     * part and "c=2=3" into three.
     */
    public static Map<String, String> parseQuery(String query) {
        Map<String, String> result = new HashMap<>();
        if (TextUtils.isEmpty(query)) {
            return result;
        }

        String[] params = query.split("&");
        for (String param : params) {
            String[] parts = param.split("=");
            if (parts.length == 2) {
                result.put(parts[0], parts[1]);
            }
        }
        return result;
    }

    /**
     * Returns null for a transport error, a non-2xx status or a parse failure, and an empty
     * JSONObject for a successful empty body, so null alone does not tell callers which failure
     * happened.
     */
    public static JSONObject executeJson(Call call) {
        String bodyString;
        try {
            Response response = call.execute();
            // The body is read in full before the status is checked.
            bodyString = response.body() != null ? response.body().string() : "";
            if (!response.isSuccessful()) {
                return null;
            }
            if (TextUtils.isEmpty(bodyString)) {
                return new JSONObject();
            }
        } catch (IOException e) {
            return null;
        }
        try {
            return JSON.parseObject(bodyString);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * The call runs on OkHttp's dispatcher threads, so the callback fires off the main thread. A
     * transport failure reports -1 with a null body, and a non-2xx status or missing body reports
     * the real code with null. Only a readable 2xx body is passed on as a string.
     */
    public static void enqueueCall(Call call, ResponseCallback callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onResult(-1, null);
            }

            @Override
            public void onResponse(Call call, Response response) {
                if (!response.isSuccessful() || response.body() == null) {
                    if (response.body() != null) {
                        response.body().close();
                    }
                    callback.onResult(response.code(), null);
                    return;
                }
                try {
                    String body = response.body().string();
                    callback.onResult(response.code(), body);
                } catch (Exception e) {
                    // A read failure mid-body keeps the status code but drops the body.
                    callback.onResult(response.code(), null);
                }
            }
        });
    }

    // ---------- 内部拦截器 ----------

    public static class GzipRequestInterceptor implements Interceptor {

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            Request originalRequest = chain.request();
            // Bodiless requests and requests already carrying Content-Encoding pass through
            // untouched, so a body is never compressed twice.
            if (originalRequest.body() == null || originalRequest.header("Content-Encoding") != null) {
                return chain.proceed(originalRequest);
            }
            String path = originalRequest.url().url().getPath();
            // Substring match: paths such as /rp or /a/rpt are compressed, others go out
            // unchanged.
            if (path.contains("/rp")) {
                Request compressedRequest = originalRequest.newBuilder()
                        .header("Content-Encoding", "gzip")
                        .method(originalRequest.method(), gzip(originalRequest.body()))
                        .build();
                return chain.proceed(compressedRequest);
            }
            return chain.proceed(originalRequest);
        }

        public final RequestBody gzip(final RequestBody body) {
            return new RequestBody() {
                @Override
                public MediaType contentType() {
                    return body.contentType();
                }

                @Override
                public long contentLength() {
                    // The compressed size is unknown until written, so -1 makes OkHttp send the
                    // body chunked.
                    return -1;
                }

                @Override
                public void writeTo(BufferedSink sink) throws IOException {
                    BufferedSink gzipSink = Okio.buffer(new GzipSink(sink));
                    body.writeTo(gzipSink);
                    // Closing finishes the gzip stream and writes its trailer; without it the
                    // receiver gets truncated gzip data.
                    gzipSink.close();
                }
            };
        }
    }

    public static class LoggingInterceptor implements Interceptor {
        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {
            // The start is taken before proceed, so "times" covers sending the request and
            // receiving the response headers, not reading the body.
            long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
            Request request = chain.request();
            Response response = chain.proceed(request);
            JSONObject temp = new JSONObject();
            temp.put("start", DateUtils.formatDateTime(currentTimeMillis));
            temp.put("times", Calendar.getInstance().getTimeInMillis() - currentTimeMillis + "ms");
            temp.put("method", request.method());

            JSONObject headerJson = new JSONObject();
            for (String s : request.headers().names()) {
                // 会话令牌不写入日志
                headerJson.put(s, "session".equalsIgnoreCase(s) ? "***" : request.header(s));
            }
            temp.put("request_header", headerJson);
            temp.put("query",request.url().uri().getQuery());
            // Logs scheme, host and path only; the port is omitted and the query is logged
            // separately above.
            temp.put("url", request.url().url().getProtocol() + "://" + request.url().url().getHost() + request.url().url().getPath());
            if (request.body() != null) {
                Buffer buffer = new Buffer();
                request.body().writeTo(buffer);
                temp.put("request_body", buffer.readString(StandardCharsets.UTF_8));
            }

            temp.put("response_code", response.code());
            JSONObject responseHeaderJson = new JSONObject();
            for (String s : response.headers().names()) {
                responseHeaderJson.put(s, response.header(s));
            }
            temp.put("response_header", responseHeaderJson);
            if (response.body() != null) {
                BufferedSource source = response.body().source();
                // Requesting Long.MAX_VALUE loads the whole body into the source's buffer; reading
                // a clone leaves that buffer intact so the caller still gets the full body.
                source.request(Long.MAX_VALUE);
                Buffer buffer = source.buffer();
                temp.put("response_body", new String(buffer.clone().readByteArray(), StandardCharsets.UTF_8));
            }
            if (response.isSuccessful()) {
                Logger.logInfo("network = " + temp.toJSONString());
            } else {
                Logger.logWarning("network = " + temp.toJSONString());
            }
            return response;
        }
    }

    /**
     * Re-sends a request whose response is not 2xx, up to maxRetries extra times, and returns the
     * last response.
     */
    public static class RetryInterceptor implements Interceptor {

        public int retryCount = 0;
        public int maxRetries;

        public RetryInterceptor(int maxRetries) {
            this.maxRetries = maxRetries;
        }

        @Override
        public Response intercept(Interceptor.Chain chain) throws IOException {

            Request request = chain.request();
            Response response = chain.proceed(request);

            // Each request counts its own retries. With maxRetries 2, a request that keeps failing
            // is sent three times.
            int retryCount = 0;
            // Only an unsuccessful status triggers a retry; an IOException from proceed leaves the
            // loop and reaches the caller unretried.
            while (!response.isSuccessful() && retryCount < maxRetries) {
                retryCount++;
                // 重试前释放上一次的响应
                response.close();
                response = chain.proceed(request);
            }

            return response;
        }
    }

    /**
     * code is the HTTP status, or -1 when no response arrived; body is null unless the status was
     * 2xx and the body could be read.
     */
    public interface ResponseCallback {
        void onResult(int code, String body);
    }
}
