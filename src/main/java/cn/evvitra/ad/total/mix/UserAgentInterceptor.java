/*
 * OkHttp interceptor that sets the User-Agent header of each request from the SDK factory's
 * userAgent. It fills that shared field from the http.agent system property whenever the field is
 * empty.
 */
package cn.evvitra.ad.total.mix;

import android.text.TextUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public final class UserAgentInterceptor implements Interceptor {

    @Override
    public final Response intercept(Chain chain) throws IOException {
        Request original = chain.request();
        Request.Builder builder = original.newBuilder();
        AdSdkFactory sdkFactory = AdSdkHolder.instance;
        try {
            // The value is cached on the shared AdSdkFactory, so later requests skip the property
            // lookup. A failure while reading it is reported rather than thrown.
            if (TextUtils.isEmpty(sdkFactory.userAgent)) {
                sdkFactory.userAgent = System.getProperty("http.agent");
            }
        } catch (Throwable throwable) {
            ErrorReporter.CrashReporter.report(throwable);
        }
        // header() replaces any User-Agent already on the request.
        // Without http.agent (a plain JVM) the request keeps OkHttp's own User-Agent.
        if (!TextUtils.isEmpty(sdkFactory.userAgent)) {
            builder.header("User-Agent", sdkFactory.userAgent);
        }
        Request request = builder.build();
        EvvitraLog.i(" addNetworkInterceptor  intercept");
        return chain.proceed(request);
    }
}
