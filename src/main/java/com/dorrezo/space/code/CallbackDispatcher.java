/*
 * Routes SDK events to the app's listeners on the UI thread. Each notify method logs, sends a
 * stats event through DownloadStats when the main listener is set, and posts the listener call
 * through ThreadUtils.runOnUiThread. Every method shares the two static listeners; init, icon and
 * interactive events reach the mediation listener first, while GSpace and offer-wall events reach
 * only the main listener. Payout, reward-query and task results go to a callback passed with each
 * call. dispatchClosed and dispatchOpenFailed pick the notify method from an integer ad type, and
 * a close also marks the placement inactive and reports the play time summed from PauseTracker.
 */
package com.dorrezo.space.code;

import android.text.TextUtils;

import com.dorrezo.space.GSpaceReward;
import com.dorrezo.space.Dorrezo;
import com.dorrezo.space.DorrezoError;
import com.dorrezo.space.DorrezoReward;
import com.dorrezo.space.common.util.ThreadUtils;
import com.dorrezo.space.common.util.http.HttpResponse;
import com.dorrezo.space.common.util.log.DevLog;
import com.dorrezo.space.common.util.log.SLog;

import java.util.Iterator;
import java.util.concurrent.CopyOnWriteArrayList;

import org.json.JSONObject;

/**
 * CallbackDispatcher（回调分发器）
 * 统一分发 Dorrezo SDK 各类异步回调到主线程，并与会话、上报配合使用。
 * <p>
 * 核心职责：
 * <ul>
 *     <li>根据广告类型（Interactive / 积分墙 / GSpace）分发打开失败与关闭回调</li>
 *     <li>在回调中同步会话状态与 PauseTracker 播放时长并上报事件</li>
 *     <li>统一通过 ThreadUtils 切换到主线程后再调用业务监听</li>
 *     <li>封装并分发所有公开接口回调（初始化、奖励、缩略图等）</li>
 * </ul>
 * </p>
 */
public class CallbackDispatcher {
    /**
     * Dorrezo SDK 初始化相关监听器引用，用于分发各类回调事件
     */
    public static Dorrezo.DorrezoListener listener;

    /**
     * 媒介回调（setMediationCallback），与 listener 并行收到初始化、图标与互动回调
     */
    public static Dorrezo.DorrezoListener mediationListener;


    /**
     * 分发广告关闭回调，根据类型调用对应通知方法。
     *
     * @param placementId 广告位 ID
     * @param adType      广告类型
     */
    public static void dispatchClosed(String placementId, int adType) {
        SLog.logD("callbackClosed pid = " + placementId);
        // An empty id returns before any other step, so the placement keeps its active flag and no
        // close callback or play-time report is made.
        if (TextUtils.isEmpty(placementId)) {
            return;
        }

        // The placement is marked inactive before any listener is notified, and this happens for
        // every ad type, including unknown ones.
        DorrezoCore.Holder.INSTANCE.setActive(placementId, false);

        // Type codes are 0 for interactive, 1 for offer wall and 2 for GSpace. For example,
        // dispatchClosed("p1", 5) notifies no listener but still clears the active flag and
        // reports play time.
        switch (adType) {
            case 0:
                notifyInteractiveClose(placementId);
                break;

            case 1:
                notifyOfferWallClose(placementId);
                break;

            case 2:
                notifyGSpaceClosed(placementId);
                break;

            default:
                break;
        }

        // Play time is summed and reported only after the close callbacks have been posted, and
        // for any ad type that passed the empty-id check.
        updateUserCenterPlayTime(placementId);
    }

    /**
     * 分发广告打开失败回调，根据类型调用对应通知方法。
     *
     * @param placementId 广告位 ID
     * @param adType      广告类型
     * @param error       失败原因
     */
    public static void dispatchOpenFailed(String placementId, int adType, DorrezoError error) {
        // This uses the same 0/1/2 mapping as dispatchClosed, but it has no empty-id check and
        // changes no state. An unknown type does nothing.
        switch (adType) {
            case 0:
                notifyInteractiveOpenFailed(placementId, error);
                break;

            case 1:
                notifyOfferWallOpenFailed(placementId, error);
                break;

            case 2:
                notifyGSpaceOpenFailed(placementId, error);
                break;

            default:
                break;
        }
    }

    /**
     * GSpace 关闭
     *
     * @param gspaceId 广告 ID
     */
    public static void notifyGSpaceClosed(String gspaceId) {
        SLog.logD("onGSpaceClose, pid: " + gspaceId);
        // The GSpace session is ended before the listener check, so it ends even when no listener
        // is registered.
        GSpaceSession.InstanceHolder.INSTANCE.endSession();
        if (listener != null) {
            // As in the other listener-based notifications, the stats event is sent only inside
            // the non-null branch, so nothing is reported when no listener is set.
            DownloadStats.reportEvent(gspaceId, "onGSpaceClose");
            ThreadUtils.runOnUiThread(() -> listener.onGSpaceClose(gspaceId));
        } else {
            SLog.logW("onGSpaceClose AdListener is null.");
        }
    }

    /**
     * 初始化成功
     */
    public static void notifyInitSuccess() {
        SLog.logD("onInitSuccess");
        // The static field is read once into a local, so the posted lambda calls the same instance
        // that passed the null check, even if the field is reassigned before the UI thread runs
        // it.
        Dorrezo.DorrezoListener m = mediationListener;
        // The mediation listener is posted before the main listener and gets the event even when
        // the main listener is null.
        if (m != null) ThreadUtils.runOnUiThread(() -> m.onInitSuccess());
        if (listener != null) {
            DownloadStats.reportEvent("", "onInitSuccess");
            // This lambda reads the static listener field when it runs on the UI thread, not at
            // the moment it is posted.
            ThreadUtils.runOnUiThread(() -> listener.onInitSuccess());
        } else {
            SLog.logW("onInitSuccess AdListener is null.");
        }
    }

    /**
     * UCenter 游玩时长上报：汇总该广告位的各段播放时长后上报
     *
     * @param adId 广告id
     */
    private static void updateUserCenterPlayTime(String adId) {
        if (TextUtils.isEmpty(adId)) {
            return;
        }
        try {
            DevLog.logD("\u02bc\u02bd\u02c8 onActivityClose: " + adId + ", " + System.currentTimeMillis());
            // onPause for this id runs first. The two removals after it drop the id's entries from
            // both PauseTracker maps.
            PauseTracker.onPause(adId);
            PauseTracker.records.remove(adId);
            // Map.remove reads and clears the list in one step, so a second close for the same id
            // finds null and reports no duration.
            CopyOnWriteArrayList<PageRecord> records = PauseTracker.recordLists.remove(adId);
            // A missing or empty list sends no event. A list whose records all have non-positive
            // durations still sends an event with dur 0.
            if (records != null && !records.isEmpty()) {
                // The CopyOnWriteArrayList iterator walks a snapshot, so records added by another
                // thread during the loop are not counted.
                Iterator<PageRecord> iterator = records.iterator();
                long totalDuration = 0L;
                while (iterator.hasNext()) {
                    PageRecord record = iterator.next();
                    if (record == null) {
                        continue;
                    }
                    // Segments whose end is not after their start add nothing. For example,
                    // start/end pairs 1000–4000, 5000–4500 and 6000–9000 give 3000, skipped and
                    // 3000, so totalDuration is 6000.
                    long duration = record.endTime - record.startTime;
                    if (duration > 0L) {
                        totalDuration += duration;
                    }
                }
                // The event body is {"tag":"GSpace","eid":"gstime","data":{"dur":totalDuration}},
                // sent through reportData under the ad id.
                JSONObject event = new JSONObject();
                event.put("tag", "GSpace");
                event.put("eid", "gstime");
                JSONObject data = new JSONObject();
                data.put("dur", totalDuration);
                event.put("data", data);
                DownloadStats.reportData(adId, event);
                DevLog.logD("\u02bc\u02bd\u02c8 onActivityClose: " + adId + ", dur " + totalDuration);
            }
        } catch (Throwable e) {
            // Throwable is caught so that any failure in tracking or reporting is only logged and
            // never escapes into dispatchClosed after the close callbacks were posted.
            DevLog.logW(StringUtils.concat("\u02bc\u02bd\u02c8", " report event UserCenter play time error: ")
                    .append(e.getMessage()).toString());
        }
    }

    /**
     * Payout 成功回调
     */
    public static void notifyGSpacePayoutSuccess(Dorrezo.GSpaceRewardPayoutCallback callback) {
        SLog.logD("onGSpacePayoutSuccess");
        // This callback arrives with the call rather than from the static listeners, so no stats
        // event is sent and a null callback is only logged.
        if (callback != null) {
            ThreadUtils.runOnUiThread(() -> callback.onGSpaceRewardPayoutSuccess());
        } else {
            SLog.logW("onUCPayoutSuccess UCRewardPayoutCallback is null.");
        }
    }

    /**
     * 初始化失败
     *
     * @param error       {@link DorrezoError}
     * @param httpResults Http结果
     */
    public static void notifyInitFailed(DorrezoError error, HttpResponse... httpResults) {
        SLog.logW("onInitFailed error: " + error);
        Dorrezo.DorrezoListener m = mediationListener;
        // As with init success, the mediation listener receives the failure first and
        // independently of whether the main listener is set.
        if (m != null) ThreadUtils.runOnUiThread(() -> m.onInitFailed(error));
        if (listener != null) {
            if (httpResults.length > 0) {
                HttpResponse result = httpResults[0];
                if (result != null) {
                    try {
                        JSONObject params = new JSONObject();
                        params.put("hcode", result.getCode());
                        params.put("hmsg", result.getMsg());
                    } catch (Exception ignored) {
                    }
                }
            }
            // The failure is reported with an empty placement id, like the init success event.
            DownloadStats.reportError("", "onInitFailed", error);
            ThreadUtils.runOnUiThread(() -> listener.onInitFailed(error));
        } else {
            SLog.logW("onInitFailed AdListener is null.");
        }
    }

    /**
     * GSpace UserInteraction
     *
     * @param adId 广告id
     * @param interactionType  交互类型
     */
    public static void notifyUserInteraction(String adId, String interactionType) {
        SLog.logD("onUserInteraction type: " + interactionType + ", pid = " + adId);
        // Interaction events reach only the main listener and send no stats event. The listener is
        // read once into a local so the posted call uses the instance that passed the null check.
        Dorrezo.DorrezoListener currentListener = listener;
        if (currentListener != null) {
            ThreadUtils.runOnUiThread(() -> currentListener.onUserInteraction(adId, interactionType));
        } else {
            SLog.logW("UserInteraction return: AdListener is null.");
        }
    }

    /**
     * Icon 加载失败
     *
     * @param placementId 广告id
     * @param error {@link DorrezoError}
     */
    public static void notifyIconLoadFailed(String placementId, DorrezoError error) {
        SLog.logE("onIconLoadFailed error: " + error + ", pid: " + placementId);
        Dorrezo.DorrezoListener m = mediationListener;
        if (m != null) ThreadUtils.runOnUiThread(() -> m.onIconLoadFailed(placementId, error));
        if (listener != null) {
            // Icon load failures go to stats under the event name onBannerLoadFailed, not
            // onIconLoadFailed.
            DownloadStats.reportError(placementId, "onBannerLoadFailed", error);
            ThreadUtils.runOnUiThread(() -> listener.onIconLoadFailed(placementId, error));
        } else {
            SLog.logW("onIconLoadFailed AdListener is null.");
        }
    }

    /**
     * Interactive 打开
     *
     * @param interactiveId 广告id
     */
    public static void notifyInteractiveOpen(String interactiveId) {
        SLog.logD("onInteractiveOpen, pid: " + interactiveId);
        Dorrezo.DorrezoListener m = mediationListener;
        if (m != null) ThreadUtils.runOnUiThread(() -> m.onInteractiveOpen(interactiveId));
        if (listener != null) {
            DownloadStats.reportEvent(interactiveId, "onInteractiveOpen");
            ThreadUtils.runOnUiThread(() -> listener.onInteractiveOpen(interactiveId));
        } else {
            SLog.logW("onInteractiveOpen AdListener is null.");
        }
    }

    /**
     * GSpace 失败
     *
     * @param gspaceId 广告id
     * @param error    {@link DorrezoError}
     */
    public static void notifyGSpaceOpenFailed(String gspaceId, DorrezoError error) {
        SLog.logW("onGSpaceOpenFailed error: " + error + ", pid: " + gspaceId);
        // GSpace open failures reach only the main listener; the mediation listener is not told.
        if (listener != null) {
            DownloadStats.reportError(gspaceId, "onGSpaceFailed", error);
            ThreadUtils.runOnUiThread(() -> listener.onGSpaceOpenFailed(gspaceId, error));
        } else {
            SLog.logW("onGSpaceOpenFailed AdListener is null.");
        }
    }

    /**
     * OfferWall关闭
     *
     * @param offerWallId 广告id
     */
    public static void notifyOfferWallClose(String offerWallId) {
        SLog.logD("onOfferWallClose, pid: " + offerWallId);
        // Offer-wall closes, like the other offer-wall and GSpace events, skip the mediation
        // listener entirely.
        if (listener != null) {
            DownloadStats.reportEvent(offerWallId, "onOfferWallClose");
            ThreadUtils.runOnUiThread(() -> listener.onOfferWallClose(offerWallId));
        } else {
            SLog.logW("onOfferWallClose AdListener is null.");
        }
    }

    /**
     * 提交任务成功
     *
     * @param taskId 任务id
     * @param callback 回调
     */
    public static void notifyTasksCompleted(String taskId, Dorrezo.PubTaskNotifyCallback callback) {
        SLog.logW("onCompleteTasksSuccess, taskId: " + taskId);
        // Task results go only to the callback given with this call; the static listeners and
        // DownloadStats are not involved.
        if (callback != null) {
            ThreadUtils.runOnUiThread(() -> callback.onPubTaskNotifySuccess(taskId));
        } else {
            SLog.logW("CompleteTasks PubTaskNotifyCallback is null.");
        }
    }

    /**
     * 提交任务失败
     *
     * @param taskId 任务id
     * @param callback 回调
     * @param error {@link DorrezoError}
     */
    public static void notifyTasksError(String taskId, Dorrezo.PubTaskNotifyCallback callback, DorrezoError error) {
        SLog.logW("CompleteTasks error: " + error + ", taskId: " + taskId);
        if (callback != null) {
            ThreadUtils.runOnUiThread(() -> callback.onPubTaskNotifyError(taskId, error));
        } else {
            SLog.logW("CompleteTasks Dorrezo.PubTaskNotifyCallback is null.");
        }
    }

    /**
     * Icon准备
     */
    public static void notifyIconReady(String placementId) {
        SLog.logD("onIconReady, pid: " + placementId);
        Dorrezo.DorrezoListener m = mediationListener;
        if (m != null) ThreadUtils.runOnUiThread(() -> m.onIconReady(placementId));
        if (listener != null) {
            // Icon readiness goes to stats under the event name onBannerReady.
            DownloadStats.reportEvent(placementId, "onBannerReady");
            ThreadUtils.runOnUiThread(() -> listener.onIconReady(placementId));
        } else {
            SLog.logW("onIconReady AdListener is null.");
        }
    }

    /**
     * Interactive 失败
     *
     * @param interactiveId 广告id
     * @param error       {@link DorrezoError}
     */
    public static void notifyInteractiveOpenFailed(String interactiveId, DorrezoError error) {
        SLog.logW("onInteractiveOpenFailed error: " + error + ", pid: " + interactiveId);
        Dorrezo.DorrezoListener m = mediationListener;
        // The mediation listener gets the failure even when the main listener is null, and before
        // the stats report is made.
        if (m != null) ThreadUtils.runOnUiThread(() -> m.onInteractiveOpenFailed(interactiveId, error));
        if (listener != null) {
            DownloadStats.reportError(interactiveId, "onInteractiveOpenFailed", error);
            ThreadUtils.runOnUiThread(() -> listener.onInteractiveOpenFailed(interactiveId, error));
        } else {
            SLog.logW("onInteractiveOpenFailed AdListener is null.");
        }
    }

    /**
     * UCPayout失败
     *
     * @param error {@link DorrezoError}
     */
    public static void notifyGSpacePayoutError(Dorrezo.GSpaceRewardPayoutCallback callback, DorrezoError error) {
        SLog.logW("onGSpacePayoutError: " + error);
        if (callback != null) {
            ThreadUtils.runOnUiThread(() -> callback.onGSpaceRewardPayoutError(error));
        } else {
            SLog.logW("onUCPayoutError UCRewardPayoutCallback is null.");
        }
    }

    /**
     * Payout成功
     *
     * @param rewards 奖励
     */
    public static void notifyPayoutSuccess(Dorrezo.PayoutCallback callback, int rewards) {
        SLog.logD("onPayoutSuccess rewards: " + rewards);
        if (callback != null) {
            // rewards is passed through unchanged. For example, notifyPayoutSuccess(cb, 50) ends
            // in cb.onPayout(50) on the UI thread.
            ThreadUtils.runOnUiThread(() -> callback.onPayout(rewards));
        } else {
            SLog.logW("Payout PayoutCallback is null.");
        }
    }

    /**
     * Payout失败
     *
     * @param error {@link DorrezoError}
     */
    public static void notifyPayoutError(Dorrezo.PayoutCallback callback, DorrezoError error) {
        SLog.logW("Payout error: " + error);
        if (callback != null) {
            // Errors from both payout paths reach the same PayoutCallback method, onPayoutError,
            // with the error passed unchanged.
            ThreadUtils.runOnUiThread(() -> callback.onPayoutError(error));
        } else {
            SLog.logW("Payout PayoutCallback is null.");
        }
    }

    /**
     * OfferWall积分墙打开失败
     *
     * @param offerWallId 广告id
     * @param error     {@link DorrezoError}
     */
    public static void notifyOfferWallOpenFailed(String offerWallId, DorrezoError error) {
        SLog.logW("onOfferWallOpenFailed error: " + error + ", pid: " + offerWallId);
        if (listener != null) {
            DownloadStats.reportError(offerWallId, "onOfferWallOpenFailed", error);
            ThreadUtils.runOnUiThread(() -> listener.onOfferWallOpenFailed(offerWallId, error));
        } else {
            SLog.logW("onOfferWallOpenFailed AdListener is null.");
        }
    }

    /**
     * GSpace 获取积分回调
     *
     * @param callback {@link Dorrezo.QueryGSpaceRewardsCallback}
     * @param gspaceReward 奖励
     */
    public static void notifyGSpaceRewardsQueried(Dorrezo.QueryGSpaceRewardsCallback callback, GSpaceReward gspaceReward) {
        SLog.logD("onQueryGSpaceRewards reward: " + gspaceReward);
        if (callback != null) {
            // The queried reward object is handed over as received; no stats event is sent for
            // reward queries.
            ThreadUtils.runOnUiThread(() -> callback.onGetGSpaceRewards(gspaceReward));
        } else {
            SLog.logW("onQueryUCRewards QueryUCRewardsCallback is null.");
        }
    }

    /**
     * GSpace 获取积分失败
     *
     * @param callback {@link Dorrezo.QueryGSpaceRewardsCallback}
     * @param error {@link DorrezoError}
     */
    public static void notifyGSpaceRewardsError(Dorrezo.QueryGSpaceRewardsCallback callback, DorrezoError error) {
        SLog.logW("QueryGSpaceRewards error: " + error);
        if (callback != null) {
            ThreadUtils.runOnUiThread(() -> callback.onGetGSpaceRewardsError(error));
        } else {
            SLog.logW("onQueryUCRewardsError QueryUCRewardsCallback is null.");
        }
    }

    /**
     * OfferWall积分墙打开
     *
     * @param offerWallId 广告id
     */
    public static void notifyOfferWallOpen(String offerWallId) {
        SLog.logD("onOfferWallOpen, pid: " + offerWallId);
        if (listener != null) {
            DownloadStats.reportEvent(offerWallId, "onOfferWallOpen");
            // Offer-wall opens are reported to stats before the UI-thread call is posted, so the
            // report does not wait for the listener to run.
            ThreadUtils.runOnUiThread(() -> listener.onOfferWallOpen(offerWallId));
        } else {
            SLog.logW("onOfferWallOpen AdListener is null.");
        }
    }

    /**
     * Interactive 关闭
     *
     * @param interactiveId 广告id
     */
    public static void notifyInteractiveClose(String interactiveId) {
        SLog.logD("onInteractiveClose, pid: " + interactiveId);
        Dorrezo.DorrezoListener m = mediationListener;
        // Interactive closes are posted to the mediation listener first; dispatchClosed reaches
        // this method for type 0.
        if (m != null) ThreadUtils.runOnUiThread(() -> m.onInteractiveClose(interactiveId));
        if (listener != null) {
            DownloadStats.reportEvent(interactiveId, "onInteractiveClose");
            ThreadUtils.runOnUiThread(() -> listener.onInteractiveClose(interactiveId));
        } else {
            SLog.logW("onInteractiveClose AdListener is null.");
        }
    }

    /**
     * OfferWall 获取积分回调
     *
     * @param callback {@link Dorrezo.QueryRewardsCallback}
     * @param offerWallReward 奖励
     */
    public static void notifyRewardsQueried(Dorrezo.QueryRewardsCallback callback, DorrezoReward offerWallReward) {
        SLog.logD("QueryRewardsSuccess");
        if (callback != null) {
            ThreadUtils.runOnUiThread(() -> callback.onGetRewards(offerWallReward));
        } else {
            SLog.logW("GetRewards QueryRewardsCallback is null.");
        }
    }

    /**
     * OfferWall 获取积分失败
     *
     * @param callback {@link Dorrezo.QueryRewardsCallback}
     * @param error    {@link DorrezoError}
     */
    public static void notifyRewardsError(Dorrezo.QueryRewardsCallback callback, DorrezoError error) {
        SLog.logW("QueryRewards error: " + error);
        if (callback != null) {
            ThreadUtils.runOnUiThread(() -> callback.onGetRewardsError(error));
        } else {
            SLog.logW("GetRewardsError QueryRewardsCallback is null.");
        }
    }

    /**
     * GSpace 打开
     *
     * @param gspaceId 广告id
     */
    public static void notifyGSpaceOpen(String gspaceId) {
        SLog.logD("onGSpaceOpen, pid: " + gspaceId);
        if (listener != null) {
            DownloadStats.reportEvent(gspaceId, "onGSpaceOpen");
            // GSpace opens start nothing here; the session ended in notifyGSpaceClosed is not
            // started by this method.
            ThreadUtils.runOnUiThread(() -> listener.onGSpaceOpen(gspaceId));
        } else {
            SLog.logW("onGSpaceOpen AdListener is null.");
        }
    }

    /**
     * Icon 显示失败
     *
     * @param placementId 广告id
     * @param error       {@link DorrezoError}
     */
    public static void notifyIconShowFailed(String placementId, DorrezoError error) {
        SLog.logW("onIconShowFailed error: " + error + ", pid: " + placementId);
        Dorrezo.DorrezoListener m = mediationListener;
        if (m != null) ThreadUtils.runOnUiThread(() -> m.onIconShowFailed(placementId, error));
        if (listener != null) {
            // Icon show failures go to stats under the event name onBannerShowFailed.
            DownloadStats.reportError(placementId, "onBannerShowFailed", error);
            ThreadUtils.runOnUiThread(() -> listener.onIconShowFailed(placementId, error));
        } else {
            SLog.logW("onIconShowFailed AdListener is null.");
        }
    }

    /**
     * Icon 点击
     *
     * @param bannerId 广告id
     */
    public static void notifyIconClick(String bannerId) {
        SLog.logD("onIconClick, pid: " + bannerId);
        Dorrezo.DorrezoListener m = mediationListener;
        // Icon clicks go to both listeners but send no stats event. The main listener is
        // snapshotted into a local, like the mediation one.
        if (m != null) ThreadUtils.runOnUiThread(() -> m.onIconClick(bannerId));
        Dorrezo.DorrezoListener currentListener = listener;
        if (currentListener != null) {
            ThreadUtils.runOnUiThread(() -> currentListener.onIconClick(bannerId));
        } else {
            SLog.logW("onIconClick AdListener is null.");
        }
    }
}
