package com.dorrezo.space.code;

import android.content.Context;
import android.content.Intent;

import com.dorrezo.space.common.util.ContextUtils;
import com.dorrezo.space.component.DorrezoWebActivity;
import com.dorrezo.space.component.DorrezoWebFragment;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Opens placements: the showing state per placement, the activity, the fragment. Page types are
 * 0 interactive, 1 offer wall, 2 GSpace.
 */
public class DorrezoCore {

    public static final class Holder {
        public static final DorrezoCore INSTANCE = new DorrezoCore();
    }

    public final Map<String, AtomicBoolean> showingStates = new ConcurrentHashMap<>();

    public void setActive(String placementId, boolean active) {
        AtomicBoolean state = showingStates.get(placementId);
        if (state == null) {
            showingStates.put(placementId, new AtomicBoolean(active));
        } else {
            state.set(active);
        }
    }

    /**
     * A placement that is not ready fails with the show error of its type (301/401/601).
     */
    public void open(String placementId, String from, int type) {
        if (!ReadyRegistry.Holder.INSTANCE.isReady(placementId)
                || ResponseChecker.InstanceHolder.INSTANCE.findPlacement(placementId) == null) {
            CallbackDispatcher.dispatchOpenFailed(placementId, type, ErrorFactory.showFailure(placementId, type));
            return;
        }
        setActive(placementId, true);
        Context context = ContextUtils.getApplication();
        Intent intent = new Intent(context, DorrezoWebActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("PlacementId", placementId);
        intent.putExtra("from", from);
        intent.putExtra("type", type);
        context.startActivity(intent);
    }

    public DorrezoWebFragment showInFragment(String placementId, String from, int type) {
        return DorrezoWebFragment.newInstance(placementId, from, type);
    }
}
