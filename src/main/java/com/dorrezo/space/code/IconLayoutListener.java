/*
 * Acts once on the first layout change of an icon WebView and detaches itself either way. If any
 * part of the WebView is visible on screen, the icon is rendered through IconManager. Otherwise
 * visibility tracking passes to an AdIconVisibilityListener added as a scroll listener on the
 * controller, which carries the controller's placement id and ad size.
 */
package com.dorrezo.space.code;

import android.graphics.Rect;
import android.view.View;
import android.webkit.WebView;

import com.dorrezo.space.AdSize;
import com.dorrezo.space.common.util.log.DevLog;
import com.dorrezo.space.web.BaseWebView;

public class IconLayoutListener implements View.OnLayoutChangeListener {
    public final String iconName;
    public final AdSize adSize;
    public final WebView webView;

    public final PlacementWebController controller;

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        try {
            DevLog.logD("onLayoutChange icon: " + iconName + ", size: " + adSize + ", left: " + left + ", top: " + top + ", right: " + right + ", bottom: " + bottom);
            Rect rect = new Rect();
            // getGlobalVisibleRect returns false when no part of the view is visible on screen.
            boolean visibility = webView.getGlobalVisibleRect(rect);
            if (visibility) {
                IconManager.renderIconView(controller, adSize);
                // Removing the listener inside its own callback keeps the render from repeating on
                // later layouts.
                webView.removeOnLayoutChangeListener(this);
                DevLog.logD("onLayoutChange icon: " + iconName + ", size: " + adSize + ", visible, remove listener");
            } else {
                DevLog.logD("onLayoutChange icon: " + iconName + ", size: " + adSize + ", invisible, remove listener");
                webView.removeOnLayoutChangeListener(this);
                BaseWebView controllerWebView = controller.getWebView();
                String placementId = controller.placementId;
                // Visibility is checked again on scroll instead of on layout.
                controller.addScrollListener(new AdIconVisibilityListener(controllerWebView, placementId, adSize, controller));
            }
        } catch (Throwable throwable) {
            // Errors are only printed. If one is thrown before a removal, the listener stays
            // attached and runs again on the next layout.
            throwable.printStackTrace();
        }
    }

    public IconLayoutListener(String iconName, AdSize adSize, WebView webView, PlacementWebController controller) {
        this.iconName = iconName;
        this.adSize = adSize;
        this.webView = webView;
        this.controller = controller;
    }
}
