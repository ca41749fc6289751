package cn.evvitra.ad.total.mix;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;
import cn.evvitra.ad.total.mix.ad.reward.EvvitraRewardVideoActivity;
import cn.evvitra.ad.total.mix.ad.vastvideo.VideoModel;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdapterADConfig;

/**
 * 激励视频广告: one request of RewardedVideoLoader. It holds the parsed response, the video model
 * and the downloaded file; show hands them to EvvitraRewardVideoActivity.
 */
public final class BidAdapterWrapper {

    public final Context context;
    public final EvvitraAdapterADConfig adConfig;
    public VideoPlaybackCallback listener;
    public boolean loaded;
    public EvvitraResponseLocalBean response;
    public VideoModel videoModel;
    public String videoUrl;
    public String videoName;
    public String videoPath;
    public ExecutorHolder executorHolder;

    public BidAdapterWrapper(Context context, EvvitraAdapterADConfig adConfig) {
        this.context = context;
        this.adConfig = adConfig;
    }

    /**
     * Starts the reward activity with the video path, config and response as extras; the activity
     * finds this wrapper in AdCacheHolder under the video path. Before the video is written this
     * reports a show failure.
     */
    public void show(Activity activity) {
        try {
            if (!loaded || response == null || videoPath == null) {
                if (listener != null) {
                    EvvitraAdBaseError error = EvvitraAdBaseError.AD_NOT_READY_ERROR;
                    listener.onWarning(error.getErrorCode(), error.getErrorMessage());
                }
                return;
            }
            Context starter = activity != null ? activity : context;
            AdCacheHolder.cache.put(videoPath, new AdHolderWrapper(this));
            Intent intent = new Intent(starter, EvvitraRewardVideoActivity.class);
            intent.putExtra("EvvitraVideoPath", videoPath);
            intent.putExtra("EvvitraAdapterADConfig", adConfig);
            intent.putExtra("EvvitraCustomParseAdDataString", response);
            if (!(starter instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }
            starter.startActivity(intent);
            loaded = false;
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }
}
