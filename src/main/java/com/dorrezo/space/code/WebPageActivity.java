/*
 * A placement page configured by intent extras. "Url", if present, is loaded directly. "newWv"
 * decides whether a fresh PlacementWebController is built or an existing one is looked up by
 * "wvId" in WebControllerManager. loadPage does nothing until initController has set a controller
 * that reports itself available.
 */
package com.dorrezo.space.code;

import android.app.Activity;
import android.text.TextUtils;

public class WebPageActivity extends ActivityPlacement {

    public final String pageUrl;
    public final boolean openInNewWindow;

    public WebPageActivity(Activity owner, boolean loadContent) {
        super(owner, loadContent);
        pageUrl = owner.getIntent().getStringExtra("Url");
        openInNewWindow = owner.getIntent().getBooleanExtra("newWv", false);
        int from = owner.getIntent().getIntExtra("from", 0);
    }

    @Override
    public void initController() {
        if (openInNewWindow) {
            this.placementController = new PlacementWebController(activity, placementId);
        } else {
            String wvId = activity.getIntent().getStringExtra("wvId");
            // The lookup yields null for an unknown or absent wvId, which the null checks below
            // and in loadPage tolerate.
            this.placementController = WebControllerManager.Holder.INSTANCE.controllers.get(wvId);
        }
        if (placementController != null) {
            // Attaches the controller to this page: the owner is replaced, the destroyed flag is
            // cleared and skipCleanup is set.
            placementController.owner = this;
            placementController.destroyed.set(false);
            placementController.skipCleanup = true;
        }
    }

    @Override
    public void loadPage(boolean checkUrl) {
        if (placementController == null || !placementController.available()) return;
        if (pageUrl != null) {
            placementController.loadUrl(pageUrl);
        } else {
            // Without a Url, the current page is reloaded only when checkUrl is true, the
            // controller reports it is shown, or the WebView is still at about:blank.
            if (checkUrl || placementController.isShown() || TextUtils.equals(placementController.getWebView().getUrl(), "about:blank")) {
                placementController.getWebView().reload();
            }
        }
    }

    @Override
    public void onUrlChanged(String url) {
    }

    @Override
    public void onDestroyView() {
    }
}
