/*
 * Shows a full-screen video interstitial ad from an ad response and config held in static fields,
 * which must be set before the activity is created; onCreate finishes at once if either is
 * missing. onCreate fixes the screen orientation from the config, builds the main view from the
 * selected template in applyTemplate, binds the response to it and attaches video and exposure
 * callbacks. onPause and onResume pause and resume the inner video view. onDestroy sends close
 * tracking, reports the played duration to the manager's config, notifies its listener, and clears
 * the static references, views and click timer. Back key presses are swallowed.
 */
package cn.evvitra.ad.total.mix.ad.interstitial;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.widget.LinearLayout;

import cn.evvitra.ad.total.mix.AdTrackUtil;
import cn.evvitra.ad.total.mix.AppUtils2;
import cn.evvitra.ad.total.mix.BidHolder;
import cn.evvitra.ad.total.mix.ClickType;
import cn.evvitra.ad.total.mix.ErrorReporter;
import cn.evvitra.ad.total.mix.ExposureListener;
import cn.evvitra.ad.total.mix.AdClickHandler;
import cn.evvitra.ad.total.mix.FeedAdView;
import cn.evvitra.ad.total.mix.FeedAdListener;
import cn.evvitra.ad.total.mix.InterstitialSkipHandler;
import cn.evvitra.ad.total.mix.InterstitialVideoCallback;
import cn.evvitra.ad.total.mix.R;
import cn.evvitra.ad.total.mix.TemplateSelector;
import cn.evvitra.ad.total.mix.VerticalVideoDownloadView;
import cn.evvitra.ad.total.mix.VideoEventUtils;
import cn.evvitra.ad.total.mix.EvvitraLog;
import cn.evvitra.ad.total.mix.ViewHelper;
import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;
import cn.evvitra.ad.total.mix.ad.vastvideo.VideoAdEvent;
import cn.evvitra.ad.total.mix.ad.vastvideo.VideoModel;
import cn.evvitra.ad.total.mix.ad.view.EvvitraBaseAdView;
import cn.evvitra.ad.total.mix.ad.view.video.EvvitraBaseVideoView;
import cn.evvitra.ad.total.mix.ad.view.video.EvvitraDownloadVideoLayout;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdapterADConfig;
import cn.evvitra.ad.total.mix.core.bean.EvvitraServiceConfig;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * 视频插屏
 */
public class EvvitraCustomInterstitialActivity extends Activity {
    public EvvitraBaseAdView adView;
    public LinearLayout adContainer;
    /**
     * Read in onCreate together with adConfig; if either is null there, the activity finishes
     * before any view is built.
     */
    public static EvvitraResponseLocalBean localAdResponse;
    public static EvvitraAdapterADConfig adConfig;
    /**
     * Set in onCreate and cleared in onDestroy; being weak, the static field does not keep a
     * destroyed activity reachable.
     */
    public static WeakReference activityRef;
    /**
     * Resolved once in onCreate into contentView and passed to mainView.bind; onDestroy clears and
     * nulls it.
     */
    public static WeakReference contentViewRef;
    public View contentView;
    /**
     * 1 requests sensor landscape in initOrientation; any other value, including the default 0,
     * locks portrait.
     */
    public int adOrientation = 0;//广告横竖屏
    public boolean closedVoice;
    /**
     * Default 4, replaced by adConfig.getImageScale() in onCreate and passed on to mainView.bind.
     */
    public int imageScale = 4;
    public VideoModel videoModel;
    public VerticalVideoDownloadView mainView;
    public AdClickHandler clickHandler;
    /**
     * Its config and listener receive click and close notifications; onDestroy nulls it after
     * notifying, so a second close cannot report again.
     */
    public static InterstitialSkipHandler interstitialManager;
    /**
     * Written to the manager's config as the duration in onDestroy; nothing in this class assigns
     * it, so it stays 0 unless set from outside.
     */
    public int playedDuration = 0;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            setContentView(R.layout.evvitra_cn_ad_interstitial_view);
            adView = findViewById(R.id.vb_frameLayout);
            adContainer = findViewById(R.id.evvitra_ad_inter_view_container);
            // Published before the null checks, so the reference exists even when the activity
            // finishes right away; onDestroy clears it.
            activityRef = new WeakReference<>(EvvitraCustomInterstitialActivity.this);
            AppUtils2.hideSystemUi(this);
            AdTrackUtil.trackAdConfig(adConfig, "EvvitraCustomInterstitialActivity");
            adView.initView();
            // contentView stays null when no reference was set or its view has already been
            // collected.
            if (contentViewRef != null) {
                contentView = (View) contentViewRef.get();
            }
            if (adConfig == null || localAdResponse == null) {
                finish();
                return;
            }
            videoModel = localAdResponse.getVideoModel();
            adOrientation = adConfig.getScreenType();
            imageScale = adConfig.getImageScale();
            clickHandler = new AdClickHandler();
            // initOrientation needs adOrientation, and applyTemplate needs adConfig and
            // adContainer, so both run only after those fields are filled.
            initOrientation();
            applyTemplate();
            // Without a matching template there is no view to show or close, so the activity ends.
            if (mainView == null) {
                finish();
                return;
            }
            // Bind failures are reported but, unlike the outer catch, do not finish the activity,
            // so the view already added stays on screen.
            try {
                mainView.bind(localAdResponse, contentView, imageScale, new InterstitialVideoCallback(this));
                adView.setAdExposureListener(new ExposureListener(this));
            } catch (Throwable e) {
                ErrorReporter.instance.report(e);
            }
        } catch (Throwable e) {
            // Any other setup failure ends the activity after it is reported.
            ErrorReporter.instance.report(e);
            finish();
        }
    }

    /**
     * Static click entry that takes the activity explicitly: sets the click type on the manager's
     * config, notifies the manager's listener, then passes Url and fallback with the static
     * adConfig to the activity's handler. Every exception is reported, never thrown.
     */
    public static void handleAdClick(EvvitraCustomInterstitialActivity activity, ClickType clickType, String Url, String fallback) {
        try {
            if (interstitialManager != null) {
                EvvitraLog.log("EvvitraCustomInterstitialAdManager onAdClick ");
                EvvitraAdapterADConfig config = interstitialManager.manager.adConfig;
                if (config != null) {
                    config.setEvvitraADClickType(clickType);
                }
                FeedAdListener listener = interstitialManager.manager.listener;
                if (listener != null) {
                    listener.onVideoComplete();
                }
            }
            // clickHandler is nulled in onDestroy, so a click arriving after destruction opens
            // nothing.
            if (activity.clickHandler != null) {
                activity.clickHandler.handleClickWithFallback(
                        activity.getApplicationContext(),
                        adConfig,
                        Url,
                        fallback);
            }
        } catch (Throwable t) {
            ErrorReporter.instance.report(t);
        }
    }
    /**
     * 根据广告配置设置屏幕方向
     */
    public final void initOrientation() {
        try {
            // The current orientation is only logged; the choice below depends on adOrientation
            // alone.
            int orientation = getResources().getConfiguration().orientation;
            EvvitraLog.log("EvvitraCustomInterstitialActivity initOrientation orientation=" + orientation + " mAdOrientation=" + adOrientation);
            if (1 == adOrientation) {
                //横屏
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
            } else {
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
        } catch (Throwable throwable) {
            ErrorReporter.instance.report(throwable);
        }
    }


    @Override
    public final void onDestroy() {
        super.onDestroy();
        try {
            // Only a FeedAdView is released; any other content view is just dropped with the field
            // left as is.
            if (contentView != null && contentView instanceof FeedAdView) {
                ((FeedAdView) contentView).release();
                contentView = null;
            }
            //发送关闭tk
            EvvitraLog.log("EvvitraVideoEventUtils onClosedTrack");
            // Close tracking is sent from videoModel on every destroy, whether or not
            // interstitialManager is still set.
            VideoEventUtils.sendVideoEventUrls(videoModel, VideoAdEvent.Event.AD_CLOSE, "adx_video_ad_close");
            if (interstitialManager != null) {
                // The duration is stored on the config before the listener runs, so it is already
                // there when the listener is called.
                int duration = playedDuration;
                EvvitraLog.log("EvvitraCustomInterstitialAdManager onAdClose ");
                EvvitraAdapterADConfig config = interstitialManager.manager.adConfig;
                if (config != null) {
                    config.setDuration(duration);
                }
                FeedAdListener listener = interstitialManager.manager.listener;
                if (listener != null) {
                    listener.onAdClicked();
                }
                interstitialManager = null;
            }
            // With the static weak references cleared, a later activity of this class cannot pick
            // up this one's content view.
            if (contentViewRef != null) {
                contentViewRef.clear();
                contentViewRef = null;
            }
            if (activityRef != null) {
                activityRef.clear();
                activityRef = null;
            }
            // The inner video view is released and detached before mainView's children are
            // removed; the nested catches let removeAllViews and the timer cancel still run if
            // that cleanup fails.
            if (mainView != null) {
                try {
                    EvvitraDownloadVideoLayout downloadLayout = mainView.downloadLayout;
                    if (downloadLayout != null) {
                        try {
                            downloadLayout.removeAllViews();
                            View mediaView = downloadLayout.videoView;
                            if (mediaView != null && mediaView instanceof FeedAdView) {
                                ((FeedAdView) mediaView).release();
                                downloadLayout.videoView = null;
                            }
                        } catch (Throwable e) {
                            ErrorReporter.instance.report(e);
                        }
                    }
                    if (mainView.adState != null) {
                        mainView.adState = null;
                    }
                } catch (Throwable t) {
                    ErrorReporter.instance.report(t);
                }

                mainView.removeAllViews();
            }
            // Stops the handler's timer so it does not fire after the activity is gone.
            if (clickHandler != null) {
                clickHandler.cancelTimer();
                clickHandler = null;
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    @Override
    public final boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK)) {
            return true;  //屏蔽返回键
        } else {
            return super.onKeyDown(keyCode, event);  //不是返回键不能影响原有逻辑
        }

    }

    @Override
    public final void onPause() {
        super.onPause();
        try {
            EvvitraLog.log("EvvitraCustomInterstitialActivity onPause= ");
            // Only a EvvitraBaseVideoView is paused. Any other media view is left untouched.
            if (mainView != null) {
                try {
                    EvvitraDownloadVideoLayout downloadLayout = mainView.downloadLayout;
                    if (downloadLayout != null) {
                        View mediaView = downloadLayout.videoView;
                        if (mediaView != null) {
                            if (mediaView instanceof EvvitraBaseVideoView) {
                                ((EvvitraBaseVideoView) mediaView).pause();
                            }
                        }
                    }
                } catch (Throwable e) {
                    ErrorReporter.instance.report(e);
                }
            }
        } catch (Throwable t) {
            ErrorReporter.instance.report(t);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        try {
            EvvitraLog.log("EvvitraCustomInterstitialActivity onResume ");
            // Re-applied on every resume, not only in onCreate.
            AppUtils2.hideSystemUi(this);
            if (mainView != null) {
                try {
                    EvvitraDownloadVideoLayout downloadLayout = mainView.downloadLayout;
                    if (downloadLayout != null) {
                        View mediaView = downloadLayout.videoView;
                        if (mediaView != null) {
                            // Mirrors onPause: only an EvvitraBaseVideoView is resumed.
                            if (mediaView instanceof EvvitraBaseVideoView) {
                                ((EvvitraBaseVideoView) mediaView).resume();
                            }
                        }
                    }
                } catch (Throwable e) {
                    ErrorReporter.instance.report(e);
                }
            }
        } catch (Throwable t) {
            ErrorReporter.instance.report(t);
        }
    }

    @Override
    public final void setRequestedOrientation(int requestedOrientation) {
        try {
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.O) {
                try {
                    Field activityInfoField = Activity.class.getDeclaredField("mActivityInfo");
                    activityInfoField.setAccessible(true);
                    ActivityInfo activityInfo = (ActivityInfo) activityInfoField.get(this);
                    if (activityInfo != null) {
                        activityInfo.screenOrientation = requestedOrientation;
                        activityInfoField.setAccessible(false);
                    }
                } catch (Throwable e) {
                    ErrorReporter.instance.report(e);
                }
            } else {
                super.setRequestedOrientation(requestedOrientation);
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    /**
     * Looks up the template for adConfig, stores its id on the config and builds mainView from its
     * main section. If the selector returns null or the template has no main section, mainView
     * stays null and onCreate finishes.
     */
    public final void applyTemplate() {
        try {
            final EvvitraServiceConfig.DataBean.TemplatesBean template = TemplateSelector.select(adConfig);
            if (template == null) return;
            adConfig.setTemplate(String.valueOf(template.getId()));
            final EvvitraServiceConfig.DataBean.TemplatesBean.MainBean mainBean = template.getMain();
            template.getConfirm_popup();
            final EvvitraServiceConfig.DataBean.TemplatesBean.EndcardBean endcardBean = template.getEndcard();
            if (mainBean != null) {
                boolean closeVoice = adConfig.isClosedVoice();
                closedVoice = closeVoice;
                EvvitraLog.log("EvvitraCustomInterstitialActivity mainBean.getStyle() =" + mainBean.getStyle());
                // The named style and every other style build the same vertical view with 0 as the
                // second argument.
                switch (mainBean.getStyle()) {
                    case "MAIN_TOP_INFO_BOTTOM_BUTTON":
                        mainView = new VerticalVideoDownloadView(this, 0);
                        break;
                    default:
                        mainView = new VerticalVideoDownloadView(this, 0);
                        break;
                }

                // 关闭按钮
                String closeText = mainBean.getClose_text();
                // The mute flag is copied onto mainView before the close buttons are set up; the
                // view is attached and added to adContainer even if that setup fails.
                boolean voiceClosed = closedVoice;
                try {
                    mainView.closedVoice = voiceClosed;
                    mainView.closedView.updateCloseButtons(closeText, new BidHolder(mainView));
                } catch (Throwable e) {
                    ErrorReporter.instance.report(e);
                }
                ViewHelper.attach(mainView);
                adContainer.addView(mainView);
            }

            // The end card style only sets image gravity: EC_BOTTOM_BASE puts the image at the
            // bottom, and any other style centres it.
            if (endcardBean != null) {
                switch (endcardBean.getStyle()) {
                    case "EC_BOTTOM_BASE":
                        mainView.setImageGravity(Gravity.BOTTOM);
                        break;
                    default:
                        mainView.setImageGravity(Gravity.CENTER);
                }


            }
        } catch (Throwable throwable) {
            ErrorReporter.instance.report(throwable);
        }
    }

}
