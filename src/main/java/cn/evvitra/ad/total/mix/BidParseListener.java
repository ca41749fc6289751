/*
 * Receives the result of parsing a bid response and goes on only for video. Failures, HTML results
 * and native results are each reported to holder.adapter.listener through onFailed, with the HTML
 * and native cases using the unmatched-type errors. For a video result, the model is stored on the
 * adapter, a unique file name and a path under the cache "reward" directory are derived and set on
 * the model, and the file download is started. The download result goes to a BidResultHolder,
 * which carries the adapter and this response bean.
 */
package cn.evvitra.ad.total.mix;

import android.content.Context;

import cn.evvitra.ad.total.mix.ad.bean.EvvitraNativeBean;
import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;
import cn.evvitra.ad.total.mix.ad.vastvideo.VideoModel;
import cn.evvitra.ad.total.mix.base.utils.network.ok.HttpRequestUtil;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

import java.io.File;
import java.util.Random;

/**
 * 竞价结果解析监听
 *
 */
public final class BidParseListener implements EvvitraResponseLocalBean.ParseBidListener {
    public final EvvitraResponseLocalBean responseBean;
    public final BidResponseHandler holder;

    public BidParseListener(BidResponseHandler nativeHolder, EvvitraResponseLocalBean responseBean) {
       this.holder = nativeHolder;
        this.responseBean = responseBean;
    }

    @Override
    public final void onResultFail(EvvitraAdBaseError errorCode) {
        //获取素材的结果回调
        if (holder.adapter.listener != null) {
            holder.adapter.listener.onFailed(errorCode.getErrorCode(), errorCode.getErrorMessage());
        }
    }

    @Override
    public final void onResultHtmlSuccess(String localBean) {
        //获取HtmlBean的结果回调
        if (holder.adapter.listener != null) {
            holder.adapter.listener.onFailed(EvvitraAdBaseError.AD_TYPE_HTML_UNMATCHED.getErrorCode(), EvvitraAdBaseError.AD_TYPE_HTML_UNMATCHED.getErrorMessage());
        }
    }

    @Override
    public final void onResultNativeSuccess(EvvitraNativeBean localBean) {
        //获取 EvvitraNativeBean 的结果回调
        if (holder.adapter.listener != null) {
            holder.adapter.listener.onFailed(EvvitraAdBaseError.AD_TYPE_JSON_UNMATCHED.getErrorCode(), EvvitraAdBaseError.AD_TYPE_JSON_UNMATCHED.getErrorMessage());
        }
    }

    @Override
    public final void onResultVideoSuccess(VideoModel videoBean) {
        //获取VidioBean的结果回调
        BidAdapterWrapper evvitraRewardedVideoManager = holder.adapter;
        // The model is stored before the null check, so a null result replaces any model kept from
        // an earlier response.
        evvitraRewardedVideoManager.videoModel = videoBean;
        EvvitraResponseLocalBean localBean = this.responseBean;
        try {
                if (evvitraRewardedVideoManager.videoModel != null) {
                    //生成视频文件名和保存路径
                    evvitraRewardedVideoManager.videoUrl = evvitraRewardedVideoManager.videoModel.getMediaUrl();
                    EvvitraLog.log("downVideo url= " + evvitraRewardedVideoManager.videoUrl);
                    // The name joins the current milliseconds with a random number from 0 to 9999,
                    // without padding; for example, 123456 and 42 give "12345642".
                    evvitraRewardedVideoManager.videoName = String.valueOf(System.currentTimeMillis()) + (new Random().nextInt(10000));
                    StringBuilder stringBuilder = new StringBuilder();

                    String rewardVideoDir = "";

                    Context context = evvitraRewardedVideoManager.context;

                    try {
                        // The directory is the cache path followed by "reward" and a separator;
                        // the mkdirs result is only logged.
                        String path = FileUtils.getCachePath(context) + "reward" + File.separator;
                        File file = new File(path);
                        if (!file.exists()) {
                            boolean mkdirs = file.mkdirs();
                            EvvitraLog.log("getDownRewardVideoPath mkdirs is" + mkdirs);
                        }
                        rewardVideoDir = path;
                    } catch (Throwable e) {
                        CrashReporter.INSTANCE.report(e);
                    }
                    stringBuilder.append(rewardVideoDir);
                    stringBuilder.append(evvitraRewardedVideoManager.videoName + ".mp4");
                    // For example, the cache path plus "reward/" plus "12345642.mp4".
                    evvitraRewardedVideoManager.videoPath = stringBuilder.toString();
                    evvitraRewardedVideoManager.videoModel.setVideoName(evvitraRewardedVideoManager.videoName);
                    evvitraRewardedVideoManager.videoModel.setVideoPath(evvitraRewardedVideoManager.videoPath);
                }
                //下载视频素材
                evvitraRewardedVideoManager.executorHolder = new ExecutorHolder();
                EvvitraLog.log("downVideo begin= ");
                // The URL comes from the adapter field set above; the completion is handled by
                // BidResultHolder with the adapter and the parsed response bean.
                HttpRequestUtil.download(evvitraRewardedVideoManager.videoUrl, new BidResultHolder(evvitraRewardedVideoManager, localBean));


        } catch (Throwable e) {
            CrashReporter.INSTANCE.report(e);
        }

    }
}
