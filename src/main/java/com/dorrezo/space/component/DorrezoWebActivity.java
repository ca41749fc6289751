package com.dorrezo.space.component;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.dorrezo.space.code.ActivityPlacement;
import com.dorrezo.space.code.CallbackDispatcher;
import com.dorrezo.space.code.DorrezoCore;
import com.dorrezo.space.code.ErrorFactory;
import com.dorrezo.space.code.GSpaceSession;
import com.dorrezo.space.code.PlacementWebController;
import com.dorrezo.space.code.ReadyRegistry;
import com.dorrezo.space.code.ShowCapManager;

/**
 * Shows a ready placement (extra "PlacementId", page type in "type") with its preloaded
 * controller. After it closes the placement is loaded again for the next open.
 */
public class DorrezoWebActivity extends Activity {

    private Placement placement;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra("type", 0);
        placement = new Placement(this);
        placement.attach();
        String pid = placement.placementId;
        if (placement.placementController == null) {
            DorrezoCore.Holder.INSTANCE.setActive(pid, false);
            CallbackDispatcher.dispatchOpenFailed(pid, type, ErrorFactory.showFailure(pid, type));
            placement = null;
            finish();
            return;
        }
        ShowCapManager.recordShow(placement.placementController.placementConfig);
        if (type == 0) {
            CallbackDispatcher.notifyInteractiveOpen(pid);
        } else if (type == 1) {
            CallbackDispatcher.notifyOfferWallOpen(pid);
        } else if (type == 2) {
            GSpaceSession.InstanceHolder.INSTANCE.startSession();
            CallbackDispatcher.notifyGSpaceOpen(pid);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (placement != null) placement.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (placement != null) placement.onPause();
    }

    @Override
    public void onBackPressed() {
        if (placement != null) {
            placement.close();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (placement != null) placement.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        if (placement != null) placement.onDestroy();
        super.onDestroy();
    }

    static class Placement extends ActivityPlacement {
        Placement(Activity owner) {
            super(owner, true);
        }

        @Override
        public void initController() {
            PlacementWebController controller = ReadyRegistry.Holder.INSTANCE.controllers.get(placementId);
            if (controller != null && controller.placementConfig != null && controller.available()) {
                placementController = controller;
                controller.owner = this;
                controller.destroyed.set(false);
            }
        }

        @Override
        public void loadPage(boolean checkUrl) {
            if (placementController != null && (checkUrl || placementController.isShown())) {
                placementController.prepareAndLoad(false);
            }
        }

        @Override
        public void onUrlChanged(String url) {
        }

        @Override
        public void onDestroyView() {
            if (placementController != null) {
                ReadyRegistry.Holder.INSTANCE.controllers.remove(placementId, placementController);
                placementController.destroy();
                ReadyRegistry.Holder.INSTANCE.prepare(placementId);
            }
        }
    }
}
