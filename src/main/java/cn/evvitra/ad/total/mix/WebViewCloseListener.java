/*
 * Click listener that closes the in-app web view screen by finishing its activity, whatever view
 * was clicked.
 */
package cn.evvitra.ad.total.mix;

import android.view.View;

import cn.evvitra.ad.total.mix.ad.view.webview.EvviTraWebViewActivity;

/**
 * webview 关闭事件监听
 */
public final class WebViewCloseListener implements View.OnClickListener {
    public final EvviTraWebViewActivity activity;

    public WebViewCloseListener(EvviTraWebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.finish();
    }
}
