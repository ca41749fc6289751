/*
 * Renders the placement icon once the watched WebView is sufficiently on screen during scrolling.
 * Each scroll event compares the WebView's globally visible area with its full area. At 20% or
 * more it asks IconManager to render the icon for the controller's ad size, then unregisters
 * itself through the controller. Any Throwable raised in the callback is caught and printed, so it
 * never propagates into the view tree's scroll dispatch.
 */
package com.dorrezo.space.code;

import android.graphics.Rect;
import android.view.ViewTreeObserver;
import android.webkit.WebView;

import com.dorrezo.space.AdSize;
import com.dorrezo.space.common.util.log.DevLog;

public class AdIconVisibilityListener implements ViewTreeObserver.OnScrollChangedListener {

    public final WebView webView;
    public final String iconName;
    public final AdSize adSize;
    public final PlacementWebController controller;

    public AdIconVisibilityListener(WebView webView, String iconName, AdSize adSize, PlacementWebController controller) {
        this.webView = webView;
        this.iconName = iconName;
        this.adSize = adSize;
        this.controller = controller;
    }

    @Override
    public void onScrollChanged() {
        try {
            Rect visibleRect = new Rect();
            if (webView.getGlobalVisibleRect(visibleRect)) {
                int visibleArea = visibleRect.width() * visibleRect.height();
                int totalArea = webView.getWidth() * webView.getHeight();
                // Example: a 100x200 WebView has a total area of 20000, so a visible rect of 4000
                // pixels or more (say 100x40) triggers rendering.
                if (visibleArea >= totalArea * 0.2) {
                    DevLog.logD("OnScrollChangedListener icon: " + iconName + ", size: " + adSize + ", visible, remove listener");
                    IconManager.renderIconView(controller, adSize);
                    // Removing itself after rendering keeps later scrolls from rendering the icon
                    // again.
                    controller.removeScrollListener(this);
                }
            } else {
                // When no part of the view is on screen, the event is only logged and the listener
                // stays registered for later scrolls.
                DevLog.logD("OnScrollChangedListener icon: " + iconName + ", size: " + adSize + ", invisible");
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
