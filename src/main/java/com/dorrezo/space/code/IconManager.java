/*
 * Loads, tracks and tears down icon placements configured in the InitManager singleton. loadIcon
 * looks up the placement config and fails fast through CallbackDispatcher if it is missing or has
 * no url. It reports ready at once if the placement is already loaded; otherwise it checks
 * interval and cap limits and hands the request to prepareIcon on a background thread. prepareIcon
 * requests the ad, marks the config loaded, stamps the load time used by the interval check, and
 * notifies readiness. Static concurrent maps keyed by placement id hold live controllers and
 * requested sizes, which destroyIcon clears.
 */
package com.dorrezo.space.code;

import android.text.TextUtils;

import com.dorrezo.space.AdSize;
import com.dorrezo.space.DorrezoError;
import com.dorrezo.space.common.util.ExecutorUtils;
import com.dorrezo.space.common.util.ThreadUtils;
import com.dorrezo.space.common.util.log.DevLog;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;

public class IconManager {
    public static final Map<String, Boolean> loadedFlags = new ConcurrentHashMap<>();
    /**
     * loadIcon resets an existing controller here, and destroyIconView removes and destroys it.
     */
    public static final Map<String, PlacementWebController> iconViews = new ConcurrentHashMap<>();
    /**
     * Last valid size requested per placement; null and INVALID sizes are never stored.
     */
    public static final Map<String, AdSize> iconSizes = new ConcurrentHashMap<>();

    /**
     * True only when the placement's config exists and its loaded flag is set. An empty id,
     * missing config or any exception gives false.
     */
    public static boolean isIconReady(final String placement) {
        try {
            PlacementConfig placementInfo;
            InitConfig config;
            Map<String, PlacementConfig> placements;
            if (!TextUtils.isEmpty(placement)
                    && (config = InitManager.InitManagerHolder.INSTANCE.config) != null
                    && (placements = config.placements) != null) {
                placementInfo = placements.get(placement);
            } else {
                placementInfo = null;
            }
            return placementInfo != null && placementInfo.loaded;
        } catch (Exception exception) {
            ErrorLogger.log(exception, TextBuilder.build("call isIconReady failed: "));
        }
        return false;
    }

    public static void loadIconAsync(PlacementConfig placementInfo, AdSize adSize) {
        ExecutorUtils.execute(() -> prepareIcon(placementInfo, adSize));
    }

    public static void loadIcon(final String placement, AdSize adSize) {
        try {
            // The event is recorded before any validation, so failed loads are counted too.
            DownloadStats.recordEvent(placement, "loadBanner");
            PlacementConfig placementInfo;
            InitConfig config;
            Map<String, PlacementConfig> placements;
            if (!TextUtils.isEmpty(placement)
                    && (config = InitManager.InitManagerHolder.INSTANCE.config) != null
                    && (placements = config.placements) != null) {
                placementInfo = placements.get(placement);
            } else {
                placementInfo = null;
            }
            if (placementInfo == null) {
                // Error 112 means no config for this placement; 114 below means the config has no
                // url.
                CallbackDispatcher.notifyIconLoadFailed(placement, new DorrezoError(112, String.format("Get Placement %1s Empty", placement)));
                return;
            }
            if (TextUtils.isEmpty(placementInfo.url)) {
                CallbackDispatcher.notifyIconLoadFailed(placement, new DorrezoError(114, String.format("Get Placement %1s tml Empty", placement)));
                return;
            }
            // Clearing pending on an existing controller lets renderIconView render it again, and
            // its layout listener is also removed.
            final PlacementWebController pre = iconViews.get(placement);
            if (pre != null) { //banner view if having, reset pending flag.
                pre.pending = false;
                pre.removeLayoutListener();
            }
            // An already loaded placement only refreshes its size and reports ready again, with no
            // new request.
            if (placementInfo.loaded) {
                if (adSize != null && adSize != AdSize.INVALID) {
                    iconSizes.put(placement, adSize);
                }
                CallbackDispatcher.notifyIconReady(placement);
                return;
            }
            // shouldSkipLoad has already sent its own failure callback, so nothing more is
            // reported here.
            if (shouldSkipLoad(placementInfo)) {
                return;
            }
            loadIconAsync(placementInfo, adSize);
        } catch (Exception exception) {
            // The 204 errors here and in prepareIcon append the exception message to the text.
            CallbackDispatcher.notifyIconLoadFailed(placement, new DorrezoError(204, String.format("Icon %1s load no fill ", placement) + exception.getMessage()));
        }
    }

    /**
     * Runs on the executor thread. A false checkResponse is turned into an exception so both
     * failure kinds end in the same 204 callback. loaded is set and the load time saved before
     * notifying, so a listener that calls isIconReady sees true.
     */
    public static void prepareIcon(PlacementConfig placementInfo, AdSize adSize) {
        try {
            if (!ResponseChecker.checkResponse(placementInfo.id, ApiRequestBuilder.requestAd(placementInfo.id, adSize))) {
                throw new Exception("empty response");
            }
            placementInfo.loaded = true;
            CapInfo capInfo = ShowCapManager.getCapInfo(placementInfo.id);
            // This timestamp drives the interval check in shouldSkipLoad.
            capInfo.lastLoadTime = System.currentTimeMillis();
            ShowCapManager.saveCapInfo(placementInfo.id, capInfo);
            if (adSize != null && adSize != AdSize.INVALID) {
                iconSizes.put(placementInfo.id, adSize);
            }
            CallbackDispatcher.notifyIconReady(placementInfo.id);
        } catch (Throwable exception) {
            CallbackDispatcher.notifyIconLoadFailed(placementInfo.id, new DorrezoError(204, String.format("Icon %1s load no fill ", placementInfo.id) + exception.getMessage()));
        }
    }

    /**
     * Returns true only after reporting failure itself. With intervalSeconds 30 and a last load 12
     * s ago, 12 < 30 gives error 201, and an interval of 0 disables that check. Integer division
     * truncates, so 29.9 s counts as 29. The cap check then gives error 202.
     */
    public static boolean shouldSkipLoad(PlacementConfig placementInfo) {
        boolean skip = false;
        CapInfo capInfo = ShowCapManager.getCapInfo(placementInfo.id);
        if (placementInfo.intervalSeconds != 0) {
            skip = ((System.currentTimeMillis() - capInfo.lastLoadTime) / 1000 < placementInfo.intervalSeconds);
        }
        if (skip) {
            CallbackDispatcher.notifyIconLoadFailed(placementInfo.id, new DorrezoError(201, String.format("Icon %1s load no fill ", placementInfo.id)));
            return true;
        }
        if (ShowCapManager.isOverCap(placementInfo)) {
            CallbackDispatcher.notifyIconLoadFailed(placementInfo.id, new DorrezoError(202, String.format("Icon %1s load no fill ", placementInfo.id)));
            return true;
        }
        return false;
    }

    /**
     * Does nothing for a null view, a null or INVALID size, or a view already pending. Otherwise
     * it sends a timer event carrying the formatted size and marks the view pending, which blocks
     * later calls until pending is cleared. Exceptions are swallowed.
     */
    public static void renderIconView(PlacementWebController view, AdSize adSize) {
        try {
            if (view == null
                    || (adSize == null || adSize == AdSize.INVALID)
                    || view.pending
            ) { //has Pending
                return;
            }
            JSONObject data = new JSONObject();
            data.put("adsize", adSize.format());
            JSONObject timer = DownloadStats.newTimer("baView");
            if (timer != null) {
                try {
                    timer.put("data", data);
                } catch (Exception ignore) {
                }
                DownloadStats.sendTimer(view.placementId, timer);
            }
            // Set even when no timer was created, so the next call is still ignored.
            view.pending = true;
        } catch (Exception ignore) {
        }
    }

    /**
     * The size is removed on the calling thread, while the controller is destroyed later on the UI
     * thread.
     */
    public static void destroyIcon(String placement) {
        if (TextUtils.isEmpty(placement)) {
            return;
        }
        try {
            iconSizes.remove(placement);
            ThreadUtils.runOnUiThread(() -> destroyIconView(placement));
        } catch (Throwable exception) {
            DevLog.logW("call destroyIcon failed: " + (placement) + ", failed: " + exception.getMessage());
        }
    }

    public static void destroyIconView(String placement) {
        try {
            // Removing from the map first means a repeated destroy finds nothing, and
            // eventCallback is dropped before destroy is called.
            PlacementWebController view = iconViews.remove(placement);
            if (view != null) {
                view.pending = false;
                view.removeLayoutListener();
            }
            if (view != null) {
                view.eventCallback = null;
                view.destroy();
            }
        } catch (Exception exception) {
            ErrorLogger.log(exception, new StringBuilder().append("call destroy icon: ").append(placement).append(", failed: "));
        }
    }
}
