/*
 * Holds one shared OkHttpClient, built once when the class initializes. It has a 5 second connect
 * timeout, 20 second read and write timeouts, and a UserAgentInterceptor as a network interceptor.
 */
package cn.evvitra.ad.total.mix;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

public abstract class HttpClientHolder {

    public static final OkHttpClient client;
    static {
        OkHttpClient.Builder builder = new OkHttpClient().newBuilder();
        // If a builder call throws, the throwable is reported and the client is still built with
        // the settings applied up to that point.
        try {
            builder.connectTimeout(5, TimeUnit.SECONDS);
            builder.readTimeout(20, TimeUnit.SECONDS);
            builder.writeTimeout(20, TimeUnit.SECONDS);
            builder.addNetworkInterceptor(new UserAgentInterceptor());
        } catch (Throwable throwable) {
            ErrorReporter.CrashReporter.report(throwable);
        }
        client = builder.build();
    }
}
