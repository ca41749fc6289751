/*
 * Hosts a full-screen rewarded video ad. onCreate reads the video path, ad config and ad data from
 * the Intent, and finishes early when the config or video model is missing. It then wires the
 * views, requests the orientation, builds the template's bottom bar and end-card gravity, and
 * hands the video settings to the player. The ad holder comes from a shared cache keyed by the
 * video path. Its listener is told of clicks through reportClick and of closing in onDestroy,
 * which also sends close tracking, releases the player, clears the cache and deletes the video
 * file.
 */
package cn.evvitra.ad.total.mix.ad.reward;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import cn.evvitra.ad.total.mix.AdCacheHolder;
import cn.evvitra.ad.total.mix.AdClickHandler;
import cn.evvitra.ad.total.mix.AdExposureListener;
import cn.evvitra.ad.total.mix.AdHolderWrapper;
import cn.evvitra.ad.total.mix.AdTrackUtil;
import cn.evvitra.ad.total.mix.AppUtils;
import cn.evvitra.ad.total.mix.ClickType;
import cn.evvitra.ad.total.mix.RewardCloseClickListener;
import cn.evvitra.ad.total.mix.ErrorReporter;
import cn.evvitra.ad.total.mix.FileUtils;
import cn.evvitra.ad.total.mix.R;
import cn.evvitra.ad.total.mix.RewardActivityHolder;
import cn.evvitra.ad.total.mix.RewardDetailBottomView;
import cn.evvitra.ad.total.mix.RewardVideoEventListener;
import cn.evvitra.ad.total.mix.TemplateSelector;
import cn.evvitra.ad.total.mix.ViewHelper;
import cn.evvitra.ad.total.mix.VideoEventUtils;
import cn.evvitra.ad.total.mix.EvvitraLog;
import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;
import cn.evvitra.ad.total.mix.ad.vastvideo.VideoAdEvent;
import cn.evvitra.ad.total.mix.ad.vastvideo.VideoModel;
import cn.evvitra.ad.total.mix.ad.view.EvvitraBaseAdView;
import cn.evvitra.ad.total.mix.ad.view.video.EvvitraBaseVideoView;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdapterADConfig;
import cn.evvitra.ad.total.mix.core.bean.EvvitraServiceConfig;

/**
 * 激励视频广告Activity
 */
public class EvvitraRewardVideoActivity extends Activity {

    /**
     * Screen type copied from the ad config; 1 makes initOrientation request sensor landscape, and
     * every other value gives portrait.
     */
    public int adOrientation = 0;
    public EvvitraBaseVideoView videoView;
    public EvvitraBaseAdView adView;
    public FrameLayout modelContainer;
    public EvvitraVideoEndCardView endCardView;
    public AdHolderWrapper adHolder;
    public AdClickHandler rewardAdManager;
    public VideoModel videoModel;
    public FrameLayout closeContainer;
    public int imageScale;
    public String videoPath = "";
    /**
     * Static, so one value is shared by every instance of this activity; each parseIntent call
     * overwrites it with the bean from its own Intent.
     */
    public static EvvitraResponseLocalBean adData;
    public EvvitraAdapterADConfig adConfig;
    /**
     * Stays 0 unless something outside this class sets it; onDestroy copies whatever it holds into
     * the ad config before notifying close.
     */
    public int duration = 0;
    public RewardDetailBottomView bottomView;
    /**
     * Set in initTemplate only when the template has a main section, otherwise it stays false;
     * initVideoView passes it to the player and the bottom view receives it in bind.
     */
    public boolean closedVoice;

    /**
     * Records the click type on the cached holder's config and notifies its listener before
     * opening the URL, so the listener sees the click even if opening fails. backupUrl goes to the
     * click handler as its fallback. Any Throwable is reported, not rethrown.
     */
    public static void reportClick(EvvitraRewardVideoActivity activity, ClickType clickType, String url, String backupUrl) {
        try {
            AdHolderWrapper holder = activity.adHolder;
            if (holder != null) {
                EvvitraAdapterADConfig config = holder.holder.adConfig;
                if (config != null) {
                    config.setEvvitraADClickType(clickType);
                }
                if (holder.holder.listener != null) {
                    holder.holder.listener.onAdClick();
                }
            }
            AdClickHandler clickHandler = activity.rewardAdManager;
            if (clickHandler != null) {
                clickHandler.handleClickWithFallback(activity.getApplicationContext(), activity.adConfig, url, backupUrl);
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            Intent intent = getIntent();
            if (intent == null) {
                finish();
                return;
            }
            // Must run first because every later step reads the fields it fills. It swallows its
            // own errors, so missing extras show up only as null fields in the check below.
            parseIntent(intent);
            setContentView(R.layout.evvitra_cn_ad_reward_media);
            // adHolder may still be null at this point; every later use of it checks for null.
            if (adConfig == null || videoModel == null) {
                finish();
                return;
            }
            AppUtils.applyImmersiveMode(this);
            videoView = findViewById(R.id.evvitraBaseVideoView);
            adView = findViewById(R.id.vb_frameLayout);
            modelContainer = findViewById(R.id.evvitra_ad_reward_model_container);
            endCardView = findViewById(R.id.evvitraVideoEndcardView);
            closeContainer = findViewById(R.id.evvitra_ad_closed);
            adView.initExposure();
            adView.setAdExposureListener(new AdExposureListener(this));
            //激励视频广告管理
            rewardAdManager = new AdClickHandler();
            //监测
            AdTrackUtil.track(adConfig, "EvvitraRewardVideoActivity");
            closeContainer.setOnClickListener(new RewardCloseClickListener(this));
            initOrientation();
            // initTemplate has to run before initVideoView because it sets closedVoice, which the
            // player reads for muted playback.
            initTemplate();
            initVideoView();
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
            finish();
        }
    }

    public final void parseIntent(Intent intent) {
        try {
            this.videoPath = intent.getStringExtra("EvvitraVideoPath");
            this.adConfig = (EvvitraAdapterADConfig) intent.getSerializableExtra("EvvitraAdapterADConfig");
            adData = ((EvvitraResponseLocalBean) intent.getSerializableExtra("EvvitraCustomParseAdDataString"));
            // The holder is looked up with the video path as key, so the sender must have stored
            // it under the same path; a miss leaves adHolder null.
            adHolder = (AdHolderWrapper) AdCacheHolder.cache.get(videoPath);
            if (adConfig != null) {
                imageScale = adConfig.getImageScale();
                adOrientation = adConfig.getScreenType();//0 竖屏 1横屏
            }
            if (adData != null) {
                videoModel = adData.getVideoModel();
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    /**
     * 配置模板
     */
    public final void initTemplate() {
        try {
            // Without a template there is no bottom bar, the end card keeps its default gravity
            // and closedVoice stays false.
            EvvitraServiceConfig.DataBean.TemplatesBean template = TemplateSelector.getTemplate(adConfig);
            if (template == null) {
                return;
            }
            adConfig.setTemplate(String.valueOf(template.getId()));
            EvvitraServiceConfig.DataBean.TemplatesBean.MainBean main = template.getMain();
            template.getConfirm_popup();
            EvvitraServiceConfig.DataBean.TemplatesBean.EndcardBean endcard = template.getEndcard();
            EvvitraServiceConfig.DataBean.TemplatesBean.ClosePopupBean closePopup = template.getClose_popup();
            if (main != null) {
                // 激励视频中的热区
                closedVoice = adConfig.isClosedVoice();
                // Hotspot value 0 gives true, meaning the whole area is active; any other value
                // gives false.
                boolean isActiveArea = main.getHotspot() == 0;

                // 广告底部信息plaque（plaque_style）
                String plaqueStyle = main.getStyle();   //配置样式
                // Both branches build the same view with mode 0. A null style throws here, and the
                // outer catch reports it, which also skips the end-card gravity step.
                switch (plaqueStyle) {
                    case "REWARD_VIDEO_BOTTOM_BUTTON":
                        bottomView = new RewardDetailBottomView(this, 0);
                        break;
                    default:
                        bottomView = new RewardDetailBottomView(this, 0);
                        break;
                }
                // Detaching first keeps addView from throwing IllegalStateException when the view
                // already has a parent.
                ViewHelper.removeFromParent(bottomView);
                // 广告模板容器
                modelContainer.addView(bottomView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                // A binding failure is caught on its own so the close-popup and end-card steps
                // still run.
                try {
                    if (bottomView != null) {
                        bottomView.bind(videoModel, isActiveArea, closedVoice, new RewardActivityHolder(this));
                    }
                } catch (Throwable e) {
                    ErrorReporter.instance.report(e);
                }
            }

            if (closePopup != null && closePopup.getStyle() != null) {
                String closeStyle = closePopup.getStyle();   //配置样式
                switch (closeStyle) {
                    case "CLAIMED_COUNT_BASE":
                        break;
                }
            }
            // 设置endcard
            if (endcard != null && endcard.getStyle() != null) {
                String endcardStyle = endcard.getStyle();
                // EC_BOTTOM_BASE gives Gravity.BOTTOM; any other non-null style gives
                // Gravity.CENTER.
                switch (endcardStyle) {
                    case "EC_BOTTOM_BASE":
                        endCardView.setImageGravity(Gravity.BOTTOM);
                        break;
                    default:
                        endCardView.setImageGravity(Gravity.CENTER);
                        break;
                }
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    /**
     * 配置屏幕方向
     */
    public final void initOrientation() {
        try {
            // The current orientation is only logged; the request below depends only on
            // adOrientation.
            int orientation = getResources().getConfiguration().orientation;
            EvvitraLog.log("EvvitraRewardVideoActivity initOrientation orientation=" + orientation + " mAdOrientation=" + adOrientation);
            // Sensor landscape lets the screen follow either landscape direction, while portrait
            // is fixed.
            setRequestedOrientation((1 == adOrientation ? ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT));
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    public final void initVideoView() {
        try {
            // The player gets the cached file path plus the template-derived mute flag and the
            // config's scale mode, and reports playback events to a listener built with this
            // activity.
            videoView.setDataSource(videoPath);
            videoView.setClosedVolumePlay(closedVoice);
            videoView.setVideoModel(videoModel);
            videoView.setVideoScaleMode(imageScale);
            videoView.setAdVideoListener(new RewardVideoEventListener(this));
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        EvvitraLog.log("EvvitraRewardVideoActivity onKeyDown------------");
        // Consuming the back key means the close area wired in onCreate is the way out; every
        // other key keeps default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true; // 返回true表示屏蔽返回键
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            EvvitraLog.log("EvvitraRewardVideoActivity onDestroy------------");
            // 监测关闭
            EvvitraLog.log("EvvitraVideoEventUtils onClosedTrack");
            // Close tracking URLs are sent first, whatever way the activity ended.
            VideoEventUtils.sendVideoEventUrls(videoModel, VideoAdEvent.Event.AD_CLOSE, "adx_video_ad_close");
            if (adHolder != null) {
                EvvitraAdapterADConfig config = adHolder.holder.adConfig;
                if (config != null) {
                    config.setDuration(duration);
                }
                if (adHolder.holder.listener != null) {
                    adHolder.holder.listener.onAdClose();
                }
                adHolder = null;
            }
            // Clears every cached entry, not only the one stored under this videoPath.
            AdCacheHolder.cache.clear();
            if (videoView != null) {
                videoView.release();
            }
            if (rewardAdManager != null) {
                rewardAdManager.cancelTimer();
                rewardAdManager = null;
            }
            getApplicationContext();
            // Deletion has its own try, so a file error is reported separately; the player and the
            // timer have already been released by this point.
            try {
                EvvitraLog.log("deleteRewardVideoVideo=");
                FileUtils.deleteFile(videoPath);
            } catch (Throwable e) {
                ErrorReporter.instance.report(e);
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            EvvitraLog.log("EvvitraRewardVideoActivity onPause------------");
            if (videoView != null) {
                videoView.pause();
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            // Immersive mode is applied again on each resume, as in onCreate.
            AppUtils.applyImmersiveMode(this);
            EvvitraLog.log("EvvitraRewardVideoActivity onResume------------");
            if (videoView != null) {
                videoView.resume();
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }
}
