package cn.evvitra.ad.total.mix.base.utils.network.ok;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import cn.evvitra.ad.total.mix.AdDataCallback;
import cn.evvitra.ad.total.mix.AdEventUploadCallback;
import cn.evvitra.ad.total.mix.BehaviorSubmitCallback;
import cn.evvitra.ad.total.mix.AdLoadFailRunnable;
import cn.evvitra.ad.total.mix.AdRequest;
import cn.evvitra.ad.total.mix.AdResponseCallback;
import cn.evvitra.ad.total.mix.ConfigFailNotifier;
import cn.evvitra.ad.total.mix.ConfigFetchTask;
import cn.evvitra.ad.total.mix.ConfigRequestCallback;
import cn.evvitra.ad.total.mix.ConfigResponseHandler;
import cn.evvitra.ad.total.mix.ErrorReportTask;
import cn.evvitra.ad.total.mix.ErrorReporter;
import cn.evvitra.ad.total.mix.EvvitraLog;
import cn.evvitra.ad.total.mix.FailureNotifier;
import cn.evvitra.ad.total.mix.HttpClientHolder;
import cn.evvitra.ad.total.mix.ImageFailRunnable;
import cn.evvitra.ad.total.mix.ImageResponseCallback;
import cn.evvitra.ad.total.mix.MainThreadHandler;
import cn.evvitra.ad.total.mix.ServerUrlErrorTask;
import cn.evvitra.ad.total.mix.VideoDownloadCallback;
import cn.evvitra.ad.total.mix.base.utils.network.ImageCallback;

import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * 网络请求: 配置、广告请求、VAST、图片和视频下载。所有回调都投递到主线程。
 */
public abstract class HttpRequestUtil {
    public static final Handler mainHandler = MainThreadHandler.mainHandler;
    public static final Handler handler = MainThreadHandler.mainHandler;
    public static final Handler a = MainThreadHandler.mainHandler;

    public static final int TYPE_JPEG = 1;
    public static final int TYPE_PNG = 2;
    public static final int TYPE_GIF = 3;
    public static final int TYPE_WEBP = 4;
    public static final int TYPE_SVG = 5;

    public static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");

    /**
     * 配置接口地址; the system property evvitra.config.url overrides it (runs point it at the
     * local ad server).
     */
    public static String configUrl = System.getProperty("evvitra.config.url", "https://config.example/api/v1/config?");

    /**
     * GET of the SDK config; the outcome reaches handler.callback on the main thread.
     */
    public static void getConfig(String query, ConfigResponseHandler handler) {
        long startTime = System.currentTimeMillis();
        try {
            if (TextUtils.isEmpty(configUrl)) {
                mainHandler.post(new ConfigFetchTask(startTime, handler));
                return;
            }
            String url = configUrl + (query == null ? "" : query);
            EvvitraLog.log("getConfig url=" + url);
            Request request = new Request.Builder().url(url).get().build();
            HttpClientHolder.client.newCall(request).enqueue(new ConfigRequestCallback(startTime, handler));
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
            mainHandler.post(new ConfigFailNotifier(handler, startTime, e));
        }
    }

    /**
     * POST of the ad request JSON; an empty url fails with SERVER_URL_IS_EMPTY.
     */
    public static void sendRequest(String json, String url, AdDataCallback callback) {
        long startTime = System.currentTimeMillis();
        // The ad request's callback is the AdRequest that AdDataProxy made; it also takes the
        // request record.
        AdRequest adRequest = (AdRequest) callback;
        try {
            if (TextUtils.isEmpty(url)) {
                mainHandler.post(new ServerUrlErrorTask(startTime, adRequest, url));
                return;
            }
            EvvitraLog.log("getAdData url=" + url);
            Request request = new Request.Builder().url(url).post(RequestBody.create(json == null ? "" : json, JSON)).build();
            HttpClientHolder.client.newCall(request).enqueue(new AdResponseCallback(startTime, adRequest, url));
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
            mainHandler.post(new ErrorReportTask(adRequest, url, startTime, e));
        }
    }

    /**
     * GET of a VAST wrapper's tag URL.
     */
    public static void getAdVastData(String url, Callback callback) {
        try {
            Request request = new Request.Builder().url(url).get().build();
            HttpClientHolder.client.newCall(request).enqueue(callback);
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
            callback.onFailure(null, new java.io.IOException(e.getMessage()));
        }
    }

    /**
     * Loads an image into the view; the type is sniffed from the first bytes (ImageResponseCallback).
     */
    public static void downloadBitmap(ImageView imageView, String url, ImageCallback callback) {
        try {
            if (TextUtils.isEmpty(url)) {
                mainHandler.post(new ImageFailRunnable(callback));
                return;
            }
            Request request = new Request.Builder().url(url).get().build();
            HttpClientHolder.client.newCall(request).enqueue(new ImageResponseCallback(imageView, callback, url));
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
            mainHandler.post(new FailureNotifier(callback, e));
        }
    }

    /**
     * Downloads a file (video); the callback gets the response body on the main thread.
     */
    public static void downloadFile(String url, AdDataCallback callback) {
        try {
            Request request = new Request.Builder().url(url).get().build();
            HttpClientHolder.client.newCall(request).enqueue(new VideoDownloadCallback(callback));
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
            mainHandler.post(new AdLoadFailRunnable(callback, e));
        }
    }

    public static void download(String url, AdDataCallback callback) {
        downloadFile(url, callback);
    }

    /**
     * POST of one SDK event (JSON) to the event address from the config.
     */
    public static void uploadAdEvent(String url, String json) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Request request = new Request.Builder().url(url).post(RequestBody.create(json == null ? "" : json, JSON)).build();
            HttpClientHolder.client.newCall(request).enqueue(new AdEventUploadCallback());
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    /**
     * Fires one tracking GET; only the HTTP code matters, so the body is closed unread.
     */
    public static void sendTrack(String url) {
        try {
            if (TextUtils.isEmpty(url)) {
                return;
            }
            Request request = new Request.Builder().url(url).get().build();
            HttpClientHolder.client.newCall(request).enqueue(new BehaviorSubmitCallback(url));
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }
}
