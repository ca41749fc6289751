/*
 * Shows the page that follows a rewarded video. setData inflates the layout into this view, finds
 * the web view and close button, loads the creative and wires the close button. loadEndCard
 * configures the web view and either navigates to an address or wraps an HTML fragment in a
 * minimal page. setShowHeight resizes the view to a given positive height.
 */
package cn.evvitra.ad.total.mix.ad.reward;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.widget.FrameLayout;

import cn.evvitra.ad.total.mix.AdLoadCallback2;
import cn.evvitra.ad.total.mix.AdWebViewClient;
import cn.evvitra.ad.total.mix.EndCardCloseListener;
import cn.evvitra.ad.total.mix.EndCardWebListener;
import cn.evvitra.ad.total.mix.ErrorReporter;
import cn.evvitra.ad.total.mix.R;
import cn.evvitra.ad.total.mix.EvvitraLog;
import cn.evvitra.ad.total.mix.WebLoadProgressClient;
import cn.evvitra.ad.total.mix.ad.vastvideo.EndCardCreativeModel;
import cn.evvitra.ad.total.mix.ad.view.webview.EvvitraWebView;

/**
 * 激励视频结束页视图
 */
public class EvvitraVideoEndCardView extends FrameLayout {
    /**
     * Kept for the layout inflation in setData.
     */
    public final Context context;
    public EvvitraWebView webView;
    public FrameLayout closeButton;
    public AdLoadCallback2 endCardTracker;

    /**
     * The shorter constructors chain here with null attributes and style 0.
     */
    public EvvitraVideoEndCardView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
    }

    public EvvitraVideoEndCardView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public EvvitraVideoEndCardView(Context context) {
        this(context, null);
    }

    /**
     * 设置数据
     *
     * @param endCardCreativeModel endCard数据
     */
    public void setData(EndCardCreativeModel endCardCreativeModel) {
        try {
            // attachToRoot is true, so the inflated views are added as children of this view.
            LayoutInflater.from(context).inflate(R.layout.evvitra_cn_ad_reward_endcard, this, true);
            webView = findViewById(R.id.evvitra_ad_webview);
            closeButton = findViewById(R.id.evvitra_ad_closed);
            // With a null model the web view stays empty, but the close button is still wired.
            if (endCardCreativeModel != null) {
                loadEndCard(endCardCreativeModel);
            }
            // If inflation failed, closeButton is null; the resulting exception is caught and
            // reported.
            closeButton.setOnClickListener(new EndCardCloseListener(this));
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    /**
     * 加载endCard
     *
     * @param endCardCreativeModel endCard数据
     */
    public final void loadEndCard(EndCardCreativeModel endCardCreativeModel) {
        try {
            // Relies on the webView found in setData; if that is null, the error is only reported
            // and nothing loads.
            EvvitraWebView view = webView;
            // Client setup has its own try so that a failure there still lets the page load.
            try {
                view.setWebViewClient(new AdWebViewClient(view));
                view.setWebChromeClient(new WebLoadProgressClient(view));
            } catch (Throwable e) {
                ErrorReporter.instance.report(e);
            }
            WebSettings webSetting = webView.getSettings();
            // The creative runs with JavaScript and DOM storage enabled.
            webSetting.setJavaScriptEnabled(true);
            // 开启 DOM 存储
            webSetting.setDomStorageEnabled(true);
            // 设置默认编码格式
            webSetting.setDefaultTextEncodingName("UTF-8");
            EvvitraLog.log("EvvitraVideoEndCardView endCardCreativeModel.getWidth()=" + endCardCreativeModel.getWidth() + " endCardCreativeModel.getHeight()=" + endCardCreativeModel.getHeight());
            // A null html value throws at startsWith below, and the catch reports it without
            // loading anything.
            String data = endCardCreativeModel.getHtml();
            webView.setWebDimension(endCardCreativeModel.getWidth(), endCardCreativeModel.getHeight());
            webView.setWebListener(new EndCardWebListener(this));
            // 加载URL
            if (data.startsWith("http") || data.startsWith("https") || data.startsWith("ftp")) {
                webView.loadUrl(data);
            } else {
                // The fragment is placed in a body that centers its content with flexbox, removes
                // default margins and stretches images to full width. The viewport tag fixes the
                // scale at 1.0 with zoom disabled.
                String html = "<html><head><meta name=\"viewport\" content=\"width=device-width, initial-scale=1.0, user-scalable=no\">" +
                        " <style>*{margin: 0;padding: 0;box-sizing: border-box;}body{display: flex;align-items: center;justify-content: center;}img {width: 100%;}</style></head><body>" + data + "</body></html>";
                EvvitraLog.log("EvvitraVideoEndCardView data=" + html);
                webView.loadData(html, "text/html", "charset=UTF-8");
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }


    /**
     * 设置高度
     *
     * @param showHeight 达到显示高度
     */
    public final void setShowHeight(int showHeight) {
        try {
            EvvitraLog.log("EvvitraVideoEndCardView showHeight=" + showHeight);
            // Only a positive height is applied; for example, 600 sets the height to 600 pixels,
            // while 0 or a negative value leaves the layout unchanged.
            if (showHeight > 0) {
                ViewGroup.LayoutParams layoutParams = getLayoutParams();
                // When the view has no layout params yet, new full-width ones are created so the
                // height can still be set.
                if (layoutParams == null) {
                    layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (ViewGroup.LayoutParams.WRAP_CONTENT));
                }
                layoutParams.height = showHeight;
                setLayoutParams(layoutParams);
            }
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    public void setImageGravity(int gravity) {

    }
}
