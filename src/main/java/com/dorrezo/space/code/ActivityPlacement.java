package com.dorrezo.space.code;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.dorrezo.space.common.util.ThreadUtils;
import com.dorrezo.space.common.util.log.DevLog;
import com.dorrezo.space.web.BaseWebView;

/**
 * A placement page shown in an activity: the controller's web view and a close button. The
 * activity hands on its lifecycle (attach, onResume, onPause, onDestroy).
 */
public abstract class ActivityPlacement implements ErrorReporter, PlacementLoadListener {
    public final Activity activity;
    public final Activity context;
    public final String placementId;
    public final boolean loadContent;
    public PlacementWebController placementController;
    public boolean closing;
    public View closeButton;

    public ActivityPlacement(Activity owner, boolean loadContent) {
        this.activity = owner;
        this.context = owner;
        this.loadContent = loadContent;
        this.placementId = owner.getIntent().getStringExtra("PlacementId");
    }

    public abstract void initController();

    public abstract void loadPage(boolean checkUrl);

    public abstract void onUrlChanged(String url);

    public abstract void onDestroyView();

    public void attach() {
        initController();
        activity.setContentView(R.layout.dorrezo_web_activity);
        FrameLayout container = activity.findViewById(R.id.dorrezo_web_container);
        closeButton = activity.findViewById(R.id.dorrezo_close_button);
        closeButton.setOnClickListener(v -> close());
        if (placementController != null && placementController.available()) {
            BaseWebView webView = placementController.getWebView();
            if (webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            container.addView(webView, 0, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        updateCloseButton();
        if (loadContent) {
            loadPage(false);
        }
    }

    /**
     * The close button and the back key: the controller closes the page and this activity.
     */
    public void close() {
        if (placementController != null) {
            placementController.close();
        } else {
            activity.finish();
        }
    }

    public void updateCloseButton() {
        ThreadUtils.runOnUiThread(() -> {
            if (closeButton != null) {
                boolean visible = placementController == null || placementController.closeVisible;
                closeButton.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        });
    }

    public void onContentLoaded() {
        updateCloseButton();
    }

    @Override
    public void onLoadFailed(String error) {
        DevLog.logW("placement " + placementId + " load failed: " + error);
        updateCloseButton();
    }

    public void onResume() {
        if (placementController != null) {
            placementController.onResume(activity);
        }
    }

    public void onPause() {
        PauseTracker.onPause(placementId);
    }

    /**
     * The file chooser's result (request code 10000002) goes to the page's kept callback.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        FileChooserClient chooser = placementController == null ? null : placementController.activityHolder;
        if (requestCode == 10000002 && chooser != null && chooser.filePathCallback != null) {
            // As FileChooserParams.parseResult answers, without the WebView provider it needs.
            Uri picked = resultCode == Activity.RESULT_OK && data != null ? data.getData() : null;
            chooser.filePathCallback.onReceiveValue(picked == null ? null : new Uri[]{picked});
            chooser.filePathCallback = null;
        }
    }

    public void onDestroy() {
        closing = true;
        if (placementController != null) {
            BaseWebView webView = placementController.getWebView();
            if (webView != null && webView.getParent() instanceof ViewGroup) {
                ((ViewGroup) webView.getParent()).removeView(webView);
            }
            placementController.release();
        }
        onDestroyView();
    }
}
