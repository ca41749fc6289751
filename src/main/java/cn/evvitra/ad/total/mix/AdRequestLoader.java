/*
 * Renders an ad creative chosen by the response's content type and reports the outcome through
 * AdRenderCallback. load() stores the image scale and the response, then dispatches on the type: 1
 * builds a WebView from the first bid's markup and reports at once, 2 downloads a bitmap into an
 * ImageAdView, and 3 downloads the video file to a cache path. The image and video paths go on
 * asynchronously in holder objects that keep a reference to this loader. release() undoes what
 * loading created, and every public method reports any Throwable instead of throwing it.
 */
package cn.evvitra.ad.total.mix;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.ImageView;

import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;
import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseServiceBean;
import cn.evvitra.ad.total.mix.ad.vastvideo.VideoModel;
import cn.evvitra.ad.total.mix.ad.view.video.EvvitraBaseVideoView;
import cn.evvitra.ad.total.mix.ad.view.webview.EvvitraWebView;
import cn.evvitra.ad.total.mix.base.utils.network.ok.HttpRequestUtil;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdapterADConfig;

import java.util.Random;

/**
 * 资源加载器（图片 / 视频 / Web）
 */
public final class AdRequestLoader {

    public final Context context;

    public final AdRenderCallback callback;
    /**
     * Set by load(), and read by loadImage, loadVideo and loadWeb, so those depend on load()
     * having run first; loadVideo and loadWeb dereference it directly, so a null here ends in the
     * catch block with no callback.
     */
    public EvvitraResponseLocalBean responseBean;

    /**
     * 线程池、计时器
     */
    public ExecutorHolder executorHolder;

    /**
     * 图片
     */
    public ImageAdView imageAdView;
    /**
     * 物料适配
     */
    public int imageScale;

    /**
     * 视频
     */
    public String videoPath;
    public EvvitraBaseVideoView videoView;
    /**
     * Web
     */
    public EvvitraWebView webView;


    /**
     * Only stores its arguments; nothing loads until load() is called, and a null callback is
     * tolerated because every report checks it first.
     */
    public AdRequestLoader(Context context, AdRenderCallback callback) {
        this.context = context;
        this.callback = callback;
    }


    public final void loadImage() {
        try {
            EvvitraLog.log("EvvitraViewManger downImg");
            // If the native bean or its image is missing, the URL stays empty and the download is
            // still started with it.
            String url = "";
            if (responseBean != null && responseBean.getEvvitraNativeBean() != null) {
                if (responseBean.getEvvitraNativeBean().getImg() != null) {
                    url = responseBean.getEvvitraNativeBean().getImg().getUrl();
                }
            }
            imageAdView = new ImageAdView(context);
            //图片缩放类型
            ImageView.ScaleType scaleType = ImageView.ScaleType.FIT_CENTER;
            // Scale 2 gives CENTER_CROP and 3 gives FIT_XY; 4 only logs, and like any other value
            // it keeps the FIT_CENTER default.
            switch (imageScale) {
                case 2:
                    scaleType = ImageView.ScaleType.CENTER_CROP;
                    EvvitraLog.log("EvvitraViewManger scale=CENTER_CROP");
                    break;
                case 3:
                    scaleType = ImageView.ScaleType.FIT_XY;
                    EvvitraLog.log("EvvitraViewManger scale=FIT_XY");
                    break;
                case 4:
                    EvvitraLog.log("EvvitraViewManger scale=FIT_CENTER");
                    break;
            }
            imageAdView.setScaleType(scaleType);
            imageAdView.holder = new AdHolder(this);
            // loadImage itself never calls the render callback; the outcome is left to the
            // asynchronous download and ImageLoadCallback.
            HttpRequestUtil.downloadBitmap(imageAdView, url, new ImageLoadCallback(imageAdView));
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    public final void loadVideo() {
        try {
            EvvitraLog.log("EvvitraViewManger downVideo");
            // A missing video model fails with code 20005, the same code load() uses for its null
            // checks.
            VideoModel videoModel = responseBean.getVideoModel();
            if (videoModel == null) {
                if (callback != null) {
                    callback.onRenderFail(new EvvitraAdBaseError(20005, "videoModel is null"));
                }
                return;
            }
            String url = videoModel.getMediaUrl();
            EvvitraLog.log("EvvitraViewManger url=" + url);
            //时间戳
            long timestamp = System.currentTimeMillis();
            //随机数
            Random ran = new Random();
            int random = ran.nextInt(10000);
            // The name joins the millisecond timestamp and a random number from 0 to 9999 with no
            // separator, so timestamp 1234 and random 56 give "123456" and a path ending in
            // "123456.mp4".
            String videoName = timestamp + "" + random;
            // The path is kept in the field so release() can delete the file; the model gets the
            // same name and path.
            videoPath = FileUtils.getCacheDir(context) + videoName + ".mp4";
            videoModel.setVideoName(videoName);
            videoModel.setVideoPath(videoPath);
            //线程池、计时器
            executorHolder = new ExecutorHolder();
            EvvitraLog.log("EvvitraViewManger videoPath ====" + videoPath);

            HttpRequestUtil.downloadFile(url, new VideoViewHolder(this));
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    public final void loadWeb() {
        try {
            EvvitraLog.log("EvvitraViewManger downWeb");
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT
            );
            webView = new EvvitraWebView(context);
            webView.setLayoutParams(params);
            // Client setup has its own catch, so a failure here is reported while the WebView is
            // still configured and filled.
            try {
                webView.setWebViewClient(new AdWebViewClient(webView));
                webView.setWebChromeClient(new WebLoadProgressClient(webView));
            } catch (Throwable e) {
                ErrorReporter.CrashReporter.report(e);
            }
            WebSettings settings = webView.getSettings();
            // Lets the bid's HTML markup run scripts and use DOM storage.
            settings.setJavaScriptEnabled(true);
            settings.setDomStorageEnabled(true);
            settings.setDefaultTextEncodingName("UTF-8");

            // Only the first seatbid and its first bid are used; an empty or null list at either
            // level, or a null bid, fails with LOAD_IMAGE_LOAD_WEB_DATA_NULL.
            if (responseBean.getSeatbid() == null || responseBean.getSeatbid().size() <= 0) {
                if (callback != null)
                    callback.onRenderFail(EvvitraAdBaseError.LOAD_IMAGE_LOAD_WEB_DATA_NULL);
                return;
            }

            EvvitraResponseServiceBean.SeatbidBean seatbidBean = responseBean.getSeatbid().get(0);
            if (seatbidBean == null || seatbidBean.getBid() == null || seatbidBean.getBid().size() <= 0) {
                if (callback != null)
                    callback.onRenderFail(EvvitraAdBaseError.LOAD_IMAGE_LOAD_WEB_DATA_NULL);
                return;
            }

            EvvitraResponseServiceBean.SeatbidBean.BidBean bidBean = seatbidBean.getBid().get(0);
            if (bidBean == null) {
                if (callback != null)
                    callback.onRenderFail(EvvitraAdBaseError.LOAD_IMAGE_LOAD_WEB_DATA_NULL);
                return;
            }

            int width = bidBean.getW();
            int height = bidBean.getH();
            String adm = bidBean.getAdm();
            // The size comes from the bid's w and h and is applied before the markup is loaded.
            webView.setWebDimension(width, height);
            // Success is reported as soon as the markup is handed to the WebView, not when the
            // page finishes; empty markup fails with the same data-null error.
            if (!TextUtils.isEmpty(adm)) {
                webView.setDataWeb(adm);
                if (callback != null)
                    callback.onRenderSuccess(webView);
            } else if (callback != null)
                callback.onRenderFail(EvvitraAdBaseError.LOAD_IMAGE_LOAD_WEB_DATA_NULL);

        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    /**
     * A null config or null response fails with code 20005 and a message naming the null argument;
     * any content type other than 1, 2 or 3 fails with NO_MATCH_AD_TYPE.
     */
    public final void load(EvvitraAdapterADConfig evvitraAdapterADConfig, EvvitraResponseLocalBean evvitraResponseLocalBean) {
        try {
            if (evvitraAdapterADConfig == null) {
                if (callback != null) {
                    callback.onRenderFail(new EvvitraAdBaseError(20005, "evvitraAdapterADConfig is null"));
                }
                return;
            }
            this.imageScale = evvitraAdapterADConfig.getImageScale();
            // The response is stored before its null check, so a null response also clears any
            // earlier one.
            this.responseBean = evvitraResponseLocalBean;
            if (responseBean == null) {
                if (callback != null) {
                    callback.onRenderFail(new EvvitraAdBaseError(20005, "evvitraResponseLocalBean is null"));
                }
                return;
            }
            switch (responseBean.getcType()) {
                case 1:
                    loadWeb();
                    break;
                case 2:
                    loadImage();
                    break;
                case 3:
                    loadVideo();
                    break;
                default:
                    if (callback != null)
                        callback.onRenderFail(EvvitraAdBaseError.NO_MATCH_AD_TYPE);
                    break;
            }
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    /**
     * Each view is released and its field set to null, so a second call skips it. shutdownNow
     * interrupts running tasks, and removeCallbacksAndMessages(null) drops every pending handler
     * message. That block has its own catch, so executorHolder is still cleared if stopping
     * throws. The cached video file is deleted last.
     */
    public final void release() {
        try {
            // 释放资源
            if (imageAdView != null) {
                imageAdView.release();
                imageAdView = null;
            }
            if (webView != null) {
                webView.release();
                webView = null;
            }
            if (videoView != null) {
                videoView.release();
                videoView = null;
            }
            // 释放线程池、计时器
            if (executorHolder != null) {
                try {
                    if (executorHolder.executor != null && !executorHolder.executor.isShutdown()) {
                        executorHolder.executor.shutdownNow();
                        executorHolder.executor = null;
                    }
                    if (executorHolder.handler != null) {
                        executorHolder.handler.removeCallbacksAndMessages(null);
                        executorHolder.handler = null;
                    }
                } catch (Throwable e) {
                    ErrorReporter.CrashReporter.report(e);
                }
                executorHolder = null;
            }
            FileUtils.deleteFile(videoPath);
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }
}
