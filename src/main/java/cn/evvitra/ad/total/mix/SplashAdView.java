/*
 * A splash ad container. The constructor inflates a fixed layout and looks up its parts. bindAd
 * then puts one ad view into the image container and wires listeners by view type: video gets
 * volume, close and playback listeners, and a web view gets click tracking. The app name and icon
 * come from the shared AppInfoHolder.appInfo, and the icon is cached there on first use. The bound
 * view is kept in currentView so that release, which also runs when the view leaves its window,
 * can free it and remove all children.
 */
package cn.evvitra.ad.total.mix;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;
import cn.evvitra.ad.total.mix.ad.reward.EvvitraVideoEndCardView;
import cn.evvitra.ad.total.mix.ad.view.video.EvvitraBaseVideoView;
import cn.evvitra.ad.total.mix.ad.view.video.VolumeControlView;
import cn.evvitra.ad.total.mix.ad.view.webview.EvvitraWebView;

/**
 * 开屏广告View
 */
public final class SplashAdView extends BaseAdView {
    /********************开屏布局视图UI**********************/
    /**
     * 展示图片容器
     */
    public LinearLayout imageContainer;
    /**
     * 点击关闭容器
     */
    public LinearLayout closeContainer;
    /**
     * app 图标
     */
    public ImageView appIcon;
    /**
     * app 名字
     */
    public TextView appName;
    /**
     * 行为按钮文字
     */
    public TextView actionButton;
    /**
     * 提示图标
     */
    public ImageView tipIcon;
    /**
     * 提示说明文字
     */
    public TextView tipText;
    /**
     * 声音
     */
    public VolumeControlView volumeView;
    /**
     * 视频结束卡片
     */
    public EvvitraVideoEndCardView endCardView;
    public boolean autoClose = false;
    public int currentIndex;
    /**
     * The last bound ad view; release frees and clears it only when it is a FeedAdView.
     */
    public View currentView;
    public Context context;

    public SplashAdView(Context context, int type) {
        super(context);
        // If inflating or a lookup fails, the error is reported and the remaining fields stay
        // null. bindAd then reports its own failure inside its try.
        try {
            this.context = context;
            LayoutInflater.from(context).inflate(R.layout.evvitra_cn_ad_splash_canvasview, this, true);
            imageContainer = findViewById(R.id.evvitra_cn_ad_img_container);
            closeContainer = findViewById(R.id.evvitra_ad_closed);
            appIcon = findViewById(R.id.evvitra_ad_app_icon);
            appName = findViewById(R.id.evvitra_ad_app_name);
            actionButton = findViewById(R.id.evvitra_ad_splash_action);
            tipIcon = findViewById(R.id.evvitra_ad_tip);
            tipText = findViewById(R.id.evvitra_ad_tip_show);
            volumeView = findViewById(R.id.soundView);
            endCardView = findViewById(R.id.evvitraVideoEndcardView);
        } catch (Throwable e) {
            ErrorReporter.getInstance().report(e);
        }
    }

    /**
     * 绑定广告
     *
     * @param adView      广告视图
     * @param silent      静音
     * @param scaleMode   scaleMode
     * @param response    响应结果
     * @param eventCallback 广告事件监听器
     */
    public final void bindAd(View adView,
                             boolean silent,
                             final int scaleMode,
                             final EvvitraResponseLocalBean response,
                             final SplashVideoListener eventCallback) {
        // Without a view or a response nothing is bound, and currentView keeps its old value.
        if (adView == null || response == null) {
            return;
        }
        try {
            this.currentView = adView;
            AppInfo appInfo = AppInfoHolder.appInfo;
            String appInfoAppName = appInfo.getAppName(context);
            // An empty app name leaves the layout's own text in place.
            if (!TextUtils.isEmpty(appInfoAppName)) {
                appName.setText(appInfoAppName);
            }
            // 获取并缓存应用图标
            try {
                // The icon is looked up once and cached in AppInfo, and the package name is filled
                // first if it is empty. A failed lookup stores null, so the next bindAd tries
                // again.
                if (appInfo.appIcon == null) {
                    try {
                        if (TextUtils.isEmpty(appInfo.packageName)) {
                            appInfo.packageName = AppUtils2.getPackageName2(context);
                        }
                    } catch (Throwable e) {
                        ErrorReporter.instance.report(e);
                    }
                    if (!TextUtils.isEmpty(appInfo.packageName)) {
                        String packageName = appInfo.packageName;
                        Drawable icon = null;
                        if (context != null) {
                            try {
                                PackageManager packageManager = context.getPackageManager();
                                if (packageManager != null) {
                                    icon = packageManager.getApplicationIcon(packageManager.getApplicationInfo(packageName, 0));
                                }
                            } catch (Throwable e) {
                                ErrorReporter.instance.report(e);
                            }
                        }
                        appInfo.appIcon = icon;
                    }
                }
            } catch (Throwable e) {
                ErrorReporter.instance.report(e);
            }
            Drawable drawable = appInfo.appIcon;
            if (null != drawable) {
                appIcon.setImageDrawable(drawable);
            }
            //清空父容器
            imageContainer.removeAllViews();
            // Earlier ad views were cleared just above, so repeated bindAd calls never stack views
            // in the container.
            tipIcon.setOnClickListener(new ExpandToggleListener(this));
            //行为按钮
            {
                // The action button gets its own ClickTracker and listener for both view types. It
                // is made visible for video and hidden for web.
                ClickTracker clkTracker = new ClickTracker(actionButton);
                actionButton.setOnClickListener(new SplashButtonClickListener(eventCallback, clkTracker));
            }

            // Video path: close goes through SplashClickListener with this view. Volume and player
            // both start from the same silent flag, and SplashVideoListener2 gets the response and
            // scaleMode for playback events.
            if (adView instanceof EvvitraBaseVideoView) {
                final EvvitraBaseVideoView videoAdView = (EvvitraBaseVideoView) adView;
                //关闭按钮
                closeContainer.setOnClickListener(new SplashClickListener(this, eventCallback));
                volumeView.setVisibility(View.VISIBLE);
                volumeView.setMuted(silent);
                volumeView.setVolumeControlListener(new VideoVolumeAdapter(videoAdView));
                actionButton.setVisibility(View.VISIBLE);
                volumeView.setVolumeControlListener(new SplashVolumeListener(videoAdView));
                videoAdView.setClosedVolumePlay(silent);
                videoAdView.setVideoModel(response.getVideoModel());
                videoAdView.setVideoScaleMode(scaleMode);
                new ClickTracker(videoAdView);
                videoAdView.setAdVideoListener(new SplashVideoListener2(this, eventCallback, response, videoAdView, scaleMode));
            } else if (adView instanceof EvvitraWebView) {
                //关闭按钮
                closeContainer.setOnClickListener(new SplashCloseListener(eventCallback));
                // Web path: volume control and action button are hidden, and clicks on the page
                // are tracked through a ClickTracker on the ad view.
                EvvitraWebView webView = (EvvitraWebView) adView;
                volumeView.setVisibility(View.GONE);
                actionButton.setVisibility(View.GONE);
                ClickTracker splashTracker = new ClickTracker(adView);
                webView.setWebListener(new ClickTrackingCallback(eventCallback, splashTracker));
            }
            // A view that is neither video nor web skips both branches but is still prepared and
            // added full-size.
            ViewHelper.prepare(adView);
            imageContainer.addView(adView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    @Override
    public final void onDetachedFromWindow() {
        // Leaving the window always releases, so a detached splash drops its ad view and all
        // children.
        super.onDetachedFromWindow();
        this.release();
    }

    /**
     * 释放空间
     */
    @Override
    public final void release() {
        try {
            // Only a FeedAdView gets its own release call; any other view is just removed, and
            // currentView keeps pointing at it.
            if (currentView instanceof FeedAdView) {
                FeedAdView adView = (FeedAdView) currentView;
                adView.release();
                currentView = null;
            }
            this.removeAllViews();
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

}
