/*
 * Static entry point of the SDK, with each public call handed to singleton helpers. initSDK queues
 * InitManager's startInit on a background executor, and the shared StoragePaths.initialized flag
 * then gates the reward, payout and task calls, which report error 105 while it is false. The open
 * and show methods record a DownloadStats event and pass a type code to DorrezoCore: 0 for
 * interactive, 1 for offer wall and 2 for GSpace. The user id and the consent flag are kept
 * through SPUtil under the keys "cdid" and "user_privacy". showIcon builds or reuses a cached
 * PlacementWebController and returns its web view.
 */
package com.dorrezo.space;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dorrezo.space.code.DownloadStats;
import com.dorrezo.space.code.CallbackDispatcher;
import com.dorrezo.space.code.FragmentRegistry;
import com.dorrezo.space.code.DorrezoCore;
import com.dorrezo.space.code.IconLayoutListener;
import com.dorrezo.space.code.IconManager;
import com.dorrezo.space.code.InitConfig;
import com.dorrezo.space.code.InitManager;
import com.dorrezo.space.code.StoragePaths;
import com.dorrezo.space.code.IntentLauncher;
import com.dorrezo.space.code.MediationListenerAdapter;
import com.dorrezo.space.code.PlacementConfig;
import com.dorrezo.space.code.PlacementWebController;
import com.dorrezo.space.code.ReadyRegistry;
import com.dorrezo.space.code.RewardRequester;
import com.dorrezo.space.code.ShowCapManager;
import com.dorrezo.space.code.UserCenterRewards;
import com.dorrezo.space.code.ApiRequestBuilder;
import com.dorrezo.space.common.util.ContextUtils;
import com.dorrezo.space.common.util.ExecutorUtils;
import com.dorrezo.space.common.util.NetworkUtils;
import com.dorrezo.space.common.util.SPUtil;
import com.dorrezo.space.common.util.log.DevLog;
import com.dorrezo.space.common.util.log.LogSettings;
import com.dorrezo.space.component.DorrezoWebFragment;
import com.dorrezo.space.web.BaseWebView;
import com.dorrezo.space.web.JsMethods;
import com.dorrezo.space.web.utils.WebUtils;

import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Dorrezo SDK 的门面类（Facade），所有对外公开 API 均在此类中声明
 * <p>
 * 核心职责：<br>
 * <ul>
 *     <li>SDK 初始化</li>
 *     <li>互动 / 任务墙 / GSpace 的打开与展示</li>
 *     <li>图标展示</li>
 *     <li>用户行为 & 媒介回调</li>
 *     <li>用户 Id & 隐私同意</li>
 *     <li>奖励查询与领取</li>
 * </ul>
 */
public class Dorrezo {

    public static final int FROM_SDK = 0;
    public static final int FROM_PUBLISHER = 1;

    /**
     * 获取 SDK 版本号
     */
    public static String getVersion() {
        return "3.2.0";
    }

    /**
     * 设置 Debug 日志开关
     */
    public static void debug(boolean debug) {
        LogSettings.setDebugEnabled(debug);
    }

    /**
     * SDK 初始化，在后台线程执行；已初始化时直接回调成功
     *
     * @param appId 应用 Id
     */
    public static void initSDK(String appId) {
        // If the flag is already set, the success notification fires at once on the caller's
        // thread and no second init is queued.
        if (isInit()) {
            CallbackDispatcher.notifyInitSuccess();
            return;
        }
        // startInit runs on ExecutorUtils' executor, so this method returns before initialization
        // finishes and callers must wait for the outcome rather than test isInit straight away.
        ExecutorUtils.execute(() -> InitManager.InitManagerHolder.INSTANCE.startInit(appId));
    }

    /**
     * 判断 SDK 是否初始化成功
     *
     * @return true -> 初始化成功
     */
    public static boolean isInit() {
        // Reads a static flag from StoragePaths with no locking, so it only reflects whatever
        // InitManager has written so far.
        return StoragePaths.initialized;
    }

    /**
     * 设置媒介回调，传 null 则清除
     */
    public static void setMediationCallback(GMediationCallback callback) {
        // A null callback clears the dispatcher's mediation listener, and clearing an already
        // empty one does nothing.
        if (callback == null) {
            if (CallbackDispatcher.mediationListener != null) {
                CallbackDispatcher.mediationListener = null;
            }
        } else {
            // Each non-null callback gets a fresh MediationListenerAdapter, which replaces any
            // earlier one, so only the last registered callback is kept.
            CallbackDispatcher.mediationListener = new MediationListenerAdapter(callback);
        }
    }

    /**
     * 设置回调
     */
    public static void setListener(DorrezoListener listener) {
        // Stored as given, so passing null leaves the dispatcher with no listener and the previous
        // listener is dropped.
        CallbackDispatcher.listener = listener;
    }

    /**
     * 打开 互动
     */
    public static void openInteractive(String placementId, String from) {
        DorrezoCore core = DorrezoCore.Holder.INSTANCE;
        try {
            // showingStates maps a placement id to its showing flag, and a missing entry counts as
            // not showing.
            AtomicBoolean showing = core.showingStates.get(placementId);
            // If the placement is already showing, the call is ignored with no event recorded and
            // no failure callback, so callers get no signal for a duplicate open.
            if (showing == null || !showing.get()) {
                DownloadStats.recordEvent(placementId, "openInteractive");
                // Type code 0 selects the interactive page, where the offer wall and GSpace
                // methods pass 1 and 2 to the same core.open.
                core.open(placementId, from, 0);
            }
        } catch (Exception e) {
            // Any exception becomes error 302 with the exception message appended; for placement
            // "p1" and message "boom" the text is "Interactive p1 show failed boom", and a null
            // message appends the word "null".
            CallbackDispatcher.notifyInteractiveOpenFailed(placementId,
                    new DorrezoError(302, String.format("Interactive %1s show failed ", placementId).concat("" + e.getMessage())));
        }
    }

    public static void openInteractive(String placementId) {
        // A null from value is passed on to core.open.
        openInteractive(placementId, null);
    }

    /**
     * 打开 任务墙
     */
    public static void openOfferWall(String placementId, String from) {
        DorrezoCore core = DorrezoCore.Holder.INSTANCE;
        try {
            AtomicBoolean showing = core.showingStates.get(placementId);
            if (showing == null || !showing.get()) {
                DownloadStats.recordEvent(placementId, "openOfferWall");
                // Same guard and event flow as openInteractive, but with type 1; failures are
                // reported as error 402 through the offer-wall callback.
                core.open(placementId, from, 1);
            }
        } catch (Exception e) {
            CallbackDispatcher.notifyOfferWallOpenFailed(placementId,
                    new DorrezoError(402, String.format("OfferWall %1s show failed ", placementId).concat("" + e.getMessage())));
        }
    }

    public static void openOfferWall(String placementId) {
        openOfferWall(placementId, null);
    }

    /**
     * 设置 用户 Id<p>
     */
    public static void setUserId(String userId) {
        // The id is written to storage before the upload is started, so getUserId returns the new
        // value at once whether or not the upload succeeds.
        SPUtil.putString(ContextUtils.getApplication(), "cdid", userId);
        ApiRequestBuilder.uploadCdidAsync();
    }

    /**
     * 获取设置的 用户 Id
     *
     * @return String
     */
    public static String getUserId() {
        // Returns exactly what was last stored under "cdid" by setUserId.
        return SPUtil.getString(ContextUtils.getApplication(), "cdid");
    }

    /**
     * 判断 任务墙 是否加载成功
     *
     * @return true -> 加载成功
     */
    public static boolean isOfferWallReady(String placementId) {
        // isOfferWallReady, isGSpaceReady and isInteractiveReady all ask the same ReadyRegistry by
        // placement id, so readiness is tracked per placement and not per content type.
        return ReadyRegistry.Holder.INSTANCE.isReady(placementId);
    }

    /**
     * 设置 用户同意状态，并通知所有已打开的网页
     *
     * @param status true -> 同意用户隐私
     *               false -> 拒绝用户隐私
     */
    public static void setUserConsent(boolean status) {
        // The log only records the value passed in.
        DevLog.logD("\u02bb\u02bf\u02c8 setUserConsent: " + status);
        // Both acceptance and denial are written to storage, so getUserConsent reflects the
        // latest choice.
        SPUtil.putString(ContextUtils.getApplication(), "user_privacy", status ? "1" : "0");
        // These event names are sent to web pages and differ from the UserInteraction constants
        // declared further down.
        String event;
        if (status) {
            event = "privacy.accept";
        } else {
            event = "privacy.deny";
        }
        // ReadyRegistry holds the controllers loaded for full-screen placements, and each non-null
        // one is sent the consent event.
        ReadyRegistry readyRegistry = ReadyRegistry.Holder.INSTANCE;
        if (!readyRegistry.controllers.isEmpty()) {
            for (PlacementWebController controller : readyRegistry.controllers.values()) {
                if (controller == null) {
                    continue;
                }
                WebUtils.reportWvEvent(controller, event);
            }
        }
        // Controllers in FragmentRegistry get the same event, so pages embedded in fragments also
        // learn of the change.
        FragmentRegistry fragmentRegistry = FragmentRegistry.Holder.INSTANCE;
        if (!fragmentRegistry.controllers.isEmpty()) {
            for (PlacementWebController controller : fragmentRegistry.controllers.values()) {
                if (controller == null) {
                    continue;
                }
                WebUtils.reportWvEvent(controller, event);
            }
        }
    }

    /**
     * 如果未同意用户隐私，则返回 false
     *
     * @return true -> 已同意用户隐私
     */
    public static boolean getUserConsent() {
        // Only the exact stored value "1" counts as consent, so a stored "0" or any other value
        // returns false.
        return "1".equals(SPUtil.getString(ContextUtils.getApplication(), "user_privacy"));
    }

    /**
     * 奖励查询
     */
    public static void queryRewards(final QueryRewardsCallback queryRewardCallback) {
        // Before initialization, the callback gets error 105 and no request is made.
        if (!isInit()) {
            CallbackDispatcher.notifyRewardsError(queryRewardCallback, new DorrezoError(105, "Config error, cause not initialized or init failed"));
            return;
        }
        RewardRequester.queryRewards(queryRewardCallback);
    }

    /**
     * 奖励领取
     */
    public static void payout(PayoutCallback callback) {
        // Same initialization guard as queryRewards, with the error sent to the payout callback
        // instead.
        if (!isInit()) {
            CallbackDispatcher.notifyPayoutError(callback, new DorrezoError(105, "Config error, cause not initialized or init failed"));
            return;
        }
        RewardRequester.payout(callback);
    }

    /**
     * 判断 GSpace 是否加载成功
     *
     * @return true -> 加载成功
     */
    public static boolean isGSpaceReady(String placementId) {
        return ReadyRegistry.Holder.INSTANCE.isReady(placementId);
    }

    /**
     * 打开 GSpace
     *
     * @param placementId 广告位 Id
     */
    public static void openGSpace(String placementId, String from) {
        DorrezoCore core = DorrezoCore.Holder.INSTANCE;
        try {
            AtomicBoolean showing = core.showingStates.get(placementId);
            if (showing == null || !showing.get()) {
                DownloadStats.recordEvent(placementId, "openGSpace");
                // Type 2 opens GSpace; on an exception, error 602 is reported and its message
                // reads "UserCenter" rather than "GSpace".
                core.open(placementId, from, 2);
            }
        } catch (Exception e) {
            CallbackDispatcher.notifyGSpaceOpenFailed(placementId,
                    new DorrezoError(602, String.format("UserCenter %1s show failed ", placementId).concat("" + e.getMessage())));
        }
    }

    public static void openGSpace(String placementId) {
        openGSpace(placementId, null);
    }

    /**
     * 查询 GSpace 奖励
     */
    public static void queryGSpaceRewards(final QueryGSpaceRewardsCallback queryRewardCallback) {
        // Before initialization, the callback gets error 105 and UserCenterRewards is never
        // called.
        if (!isInit()) {
            CallbackDispatcher.notifyGSpaceRewardsError(queryRewardCallback, new DorrezoError(105, "Config error, cause not initialized or init failed"));
            return;
        }
        UserCenterRewards.queryRewards(queryRewardCallback);
    }

    /**
     * 领取 GSpace 奖励
     *
     * @param orderList order 列表
     * @param callback  回调
     */
    public static void payoutGSpaceReward(List<GSpaceReward.GSpaceOrder> orderList, GSpaceRewardPayoutCallback callback) {
        // Passes null for the extra data map.
        payoutGSpaceReward(orderList, null, callback);
    }

    public static void payoutGSpaceReward(List<GSpaceReward.GSpaceOrder> orderList, Map<String, Object> data, GSpaceRewardPayoutCallback callback) {
        // The initialization check comes first, so an uninitialized SDK reports 105 even when
        // orderList is also empty.
        if (!isInit()) {
            CallbackDispatcher.notifyGSpacePayoutError(callback, new DorrezoError(105, "Config error, cause not initialized or init failed"));
            return;
        }
        // A null or empty order list is refused with error 505 before any request is made.
        if (orderList == null || orderList.isEmpty()) {
            CallbackDispatcher.notifyGSpacePayoutError(callback, new DorrezoError(505, "Do UserCenter payout failed: orderList is required"));
        } else {
            UserCenterRewards.payoutRewards(orderList, data, callback);
        }
    }

    /**
     * 通知 自有任务完成
     *
     * @param taskId   任务 Id
     * @param callback 回调
     */
    public static void notifyPubTaskCompleted(String taskId, PubTaskNotifyCallback callback) {
        // Passes null as the custom parameters.
        notifyPubTaskCompleted(taskId, null, callback);
    }

    /**
     * 通知 自有任务完成，带自定义信息
     *
     * @param taskId   任务 Id
     * @param params   自定义信息
     * @param callback 回调
     */
    public static void notifyPubTaskCompleted(String taskId, Map<String, Object> params, PubTaskNotifyCallback callback) {
        if (!isInit()) {
            CallbackDispatcher.notifyTasksError(taskId, callback, new DorrezoError(105, "Config error, cause not initialized or init failed"));
            return;
        }
        // TextUtils.isEmpty treats both null and "" as missing, and either case is reported as
        // error 503 with the original taskId passed back.
        if (TextUtils.isEmpty(taskId)) {
            CallbackDispatcher.notifyTasksError(taskId, callback, new DorrezoError(503, "Complete tasks failed: taskId is required"));
            return;
        }
        UserCenterRewards.completeTasks(taskId, params, callback);
    }

    /**
     * 设置自定义 js 方法映射
     */
    public static void addJsMethod(String jsMethodName, DorrezoContext jsMethodHandler) {
        // Registers the handler under the given JavaScript method name in JsMethods.
        JsMethods.addJsMethodHandler(jsMethodName, jsMethodHandler);
    }

    /**
     * 判断 互动 是否加载成功
     *
     * @return true -> 加载成功
     */
    public static boolean isInteractiveReady(String placementId) {
        return ReadyRegistry.Holder.INSTANCE.isReady(placementId);
    }

    /**
     * 直接展示网页，url 为空时不处理
     *
     * @param url 网页地址
     */
    public static void openWebView(String url) {
        // A null or empty url is ignored silently, with no callback; otherwise the page is
        // launched with the fixed arguments 1 and "".
        if (!TextUtils.isEmpty(url)) {
            IntentLauncher.launchSecPage(1, "", url);
        }
    }

    /**
     * 展示 图标
     *
     * @return 图标 View，展示失败返回 null
     */
    public static View showIcon(String placementId) {
        // view is never reassigned, so this method returns null on every failure path and returns
        // a view only from the success branch.
        BaseWebView view = null;
        try {
            DorrezoError error;
            // The network check runs first, so with no connection the result is error 207 and no
            // event is recorded.
            if (!NetworkUtils.isNetworkAvailable()) {
                error = new DorrezoError(207, String.format("Icon %1s show failed, network error", placementId));
            } else {
                DownloadStats.recordEvent(placementId, "showBanner");
                InitConfig config;
                Map<String, PlacementConfig> placements;
                PlacementConfig placement;
                // A null or empty id, a missing config or a missing placements map all leave
                // placement null, which is reported as error 112.
                if (!TextUtils.isEmpty(placementId) && (config = InitManager.InitManagerHolder.INSTANCE.config) != null
                        && (placements = config.placements) != null) {
                    placement = placements.get(placementId);
                } else {
                    placement = null;
                }
                if (placement == null) {
                    error = new DorrezoError(112, String.format("Get Placement %1s Empty", placementId));
                } else {
                    // loaded marks content that is ready to show; if it is false, the method falls
                    // through to error 205 ("not Ready").
                    if (placement.loaded) {
                        Map<String, Boolean> loadStates = IconManager.loadedFlags;
                        // The first show of a type-2 placement, seen as no entry yet in
                        // loadedFlags, marks that placement as not ready in ReadyRegistry.
                        if (loadStates.get(placementId) == null && placement.placementType == 2) {
                            ReadyRegistry.Holder.INSTANCE.setReady(placementId, false);
                        }
                        // The flag is set to FALSE on every show, so the entry exists from here on
                        // and the check above only fires once per placement.
                        loadStates.put(placementId, Boolean.FALSE);
                        Map<String, PlacementWebController> controllers = IconManager.iconViews;
                        // A controller is created once per placement id, set to use the alternate
                        // URL and cached in IconManager.iconViews; later shows reuse it.
                        if (!controllers.containsKey(placementId)) {
                            PlacementWebController newController = new PlacementWebController(ContextUtils.getApplication(), placementId);
                            newController.useAltUrl = true;
                            controllers.put(placementId, newController);
                        }
                        PlacementWebController controller = controllers.get(placementId);
                        // Clears the destroyed flag so a cached controller can load again before
                        // prepareAndLoad runs.
                        controller.destroyed.set(false);
                        controller.prepareAndLoad(false);
                        // Consuming the loaded flag means a second showIcon with no new load fails
                        // with 205; for example, load then show returns a view, and a second show
                        // returns null.
                        placement.loaded = false;
                        ShowCapManager.recordShow(placement);
                        // The size comes from the one stored by loadIcon; loadIcon(placementId)
                        // stores AdSize.INVALID, which skips the sizing block below.
                        AdSize size = (AdSize) IconManager.iconSizes.get(placementId);
                        BaseWebView webView = controller.getWebView();
                        if (size != null && size != AdSize.INVALID) {
                            // 指定尺寸时监听布局变化
                            IconLayoutListener layoutListener = null;
                            // If building the layout listener throws, the error is only printed
                            // and the icon is still sized and returned, just without a listener.
                            try {
                                layoutListener = new IconLayoutListener(controller.placementId, size, controller.getWebView(), controller);
                            } catch (Throwable t) {
                                t.printStackTrace();
                            }
                            if (layoutListener != null) {
                                try {
                                    WebView listenedView = controller.getWebView();
                                    DevLog.logD("addOnLayoutChangeListener icon: " + controller.placementId + ", listener: "
                                            + layoutListener);
                                    // The listener is attached and stored on the controller only
                                    // when the web view exists, so a null view leaves
                                    // layoutListener unchanged.
                                    if (listenedView != null) {
                                        listenedView.addOnLayoutChangeListener(layoutListener);
                                        controller.layoutListener = layoutListener;
                                    }
                                } catch (Throwable ignored) {
                                }
                            }
                            // Both dimensions are converted to pixels with the application
                            // context, and the result becomes the web view's fixed layout size.
                            int widthInPixels = size.getWidthInPixels(ContextUtils.getApplication());
                            int heightInPixels = size.getHeightInPixels(ContextUtils.getApplication());
                            // webView was fetched once above; if it is null, this call throws and
                            // the outer catch reports error 206.
                            webView.setLayoutParams(new ViewGroup.LayoutParams(widthInPixels, heightInPixels));
                        }
                        return webView;
                    }
                    error = new DorrezoError(205, String.format("Icon %1s show failed ", placementId).concat(" not Ready."));
                }
            }
            // Reached only by the 207, 112 and 205 paths, each of which leaves view null.
            CallbackDispatcher.notifyIconShowFailed(placementId, error);
        } catch (Throwable e) {
            // Any Throwable, including an unchecked exception from the controller, becomes error
            // 206 with its message appended.
            CallbackDispatcher.notifyIconShowFailed(placementId,
                    new DorrezoError(206, String.format("Icon %1s show failed ", placementId).concat("" + e.getMessage())));
        }
        return view;
    }

    /**
     * 加载 图标，额外传递一个大小参数
     *
     * @param placementId 广告位 Id
     */
    public static void loadIcon(String placementId, AdSize adSize) {
        IconManager.loadIcon(placementId, adSize);
    }

    /**
     * 加载 图标
     *
     * @param placementId 广告位 Id
     */
    public static void loadIcon(String placementId) {
        // Without a size, AdSize.INVALID is stored, so showIcon returns the web view with its
        // layout parameters untouched.
        IconManager.loadIcon(placementId, AdSize.INVALID);
    }

    /**
     * 销毁 图标
     *
     * @param placementId 广告位 Id
     */
    public static void destroyIcon(String placementId) {
        // IconManager removes the placement's icon state.
        IconManager.destroyIcon(placementId);
    }

    /**
     * 判断 图标 是否加载成功
     *
     * @param placementId 广告位 Id
     * @return true -> 加载成功
     */
    public static boolean isIconReady(String placementId) {
        // Icon readiness is answered by IconManager, not by the ReadyRegistry used for the other
        // content types.
        return IconManager.isIconReady(placementId);
    }

    /**
     * 在 Fragment 中打开任务墙
     *
     * @param placementId Id
     */
    public static DorrezoWebFragment showOfferWallInFragment(String placementId, String from) {
        DorrezoCore core = DorrezoCore.Holder.INSTANCE;
        // Unlike the open methods, there is no showing-state check and no try/catch here, so an
        // exception from showInFragment reaches the caller.
        DownloadStats.recordEvent(placementId, "showOfferWallInFragment");
        // Type code 1 selects the offer wall; the returned fragment is for the caller to attach.
        return core.showInFragment(placementId, from, 1);
    }

    public static DorrezoWebFragment showOfferWallInFragment(String placementId) {
        return showOfferWallInFragment(placementId, null);
    }

    /**
     * 在 Fragment 中打开互动页
     *
     * @param placementId Id
     */
    public static DorrezoWebFragment showInteractiveInFragment(String placementId, String from) {
        DorrezoCore core = DorrezoCore.Holder.INSTANCE;
        DownloadStats.recordEvent(placementId, "showInteractiveInFragment");
        // Type code 0 selects the interactive page inside a fragment.
        return core.showInFragment(placementId, from, 0);
    }

    public static DorrezoWebFragment showInteractiveInFragment(String placementId) {
        return showInteractiveInFragment(placementId, null);
    }

    /**
     * 在 Fragment 中打开 GSpace
     *
     * @param placementId Id
     */
    public static DorrezoWebFragment showGSpaceInFragment(String placementId, String from) {
        DorrezoCore core = DorrezoCore.Holder.INSTANCE;
        DownloadStats.recordEvent(placementId, "showGSpaceInFragment");
        // Type code 2 selects GSpace inside a fragment.
        return core.showInFragment(placementId, from, 2);
    }

    public static DorrezoWebFragment showGSpaceInFragment(String placementId) {
        return showGSpaceInFragment(placementId, null);
    }

    /**
     * The callbacks set through setListener are kept in CallbackDispatcher.listener, which
     * receives the init, icon, open and close notifications.
     */
    public interface DorrezoListener {

        /**
         * SDK 初始化成功
         */
        void onInitSuccess();

        /**
         * SDK 初始化失败
         */
        void onInitFailed(DorrezoError error);

        /**
         * 图标已准备就绪
         *
         * @param placementId 广告位 Id
         */
        void onIconReady(String placementId);

        /**
         * 图标加载失败
         *
         * @param placementId 广告位 Id
         */
        void onIconLoadFailed(String placementId, DorrezoError error);

        /**
         * 图标 显示失败
         *
         * @param placementId 广告位 Id
         */
        void onIconShowFailed(String placementId, DorrezoError error);

        /**
         * 图标 点击
         *
         * @param placementId 广告位 Id
         */
        void onIconClick(String placementId);

        /**
         * 互动 打开
         *
         * @param placementId 广告位 Id
         */
        void onInteractiveOpen(String placementId);

        /**
         * 互动 打开失败
         *
         * @param placementId 广告位 Id
         */
        void onInteractiveOpenFailed(String placementId, DorrezoError error);

        /**
         * 互动 关闭
         *
         * @param placementId 广告位 Id
         */
        void onInteractiveClose(String placementId);

        /**
         * 任务墙 打开
         *
         * @param placementId 广告位 Id
         */
        void onOfferWallOpen(String placementId);

        /**
         * 任务墙 打开失败
         *
         * @param placementId 广告位 Id
         */
        void onOfferWallOpenFailed(String placementId, DorrezoError error);

        /**
         * 任务墙 关闭
         *
         * @param placementId 广告位 Id
         */
        void onOfferWallClose(String placementId);

        /**
         * GSpace 打开
         *
         * @param placementId 广告位 Id
         */
        void onGSpaceOpen(String placementId);

        /**
         * GSpace 打开失败
         *
         * @param placementId 广告位 Id
         */
        void onGSpaceOpenFailed(String placementId, DorrezoError error);

        /**
         * GSpace 关闭
         *
         * @param placementId 广告位 Id
         */
        void onGSpaceClose(String placementId);

        /**
         * 用户行为
         */
        void onUserInteraction(String action, String param);
    }

    /**
     * Plain string constants for user actions, in upper-case form, unlike the dotted event names
     * sent to web pages by setUserConsent.
     */
    public static class UserInteraction {
        /**
         * 隐私同意
         */
        public static final String PRIVACY_ACCEPT = "PRIVACY_ACCEPT";
        /**
         * 隐私拒绝
         */
        public static final String PRIVACY_DENY = "PRIVACY_DENY";
        /**
         * 互动点击
         */
        public static final String INTERACTIVE_CLICK = "INTERACTIVE_CLICK";
        /**
         * 互动游玩
         */
        public static final String INTERACTIVE_PLAY = "INTERACTIVE_PLAY";
        /**
         * 任务墙获取任务
         */
        public static final String OFFER_WALL_GET_TASK = "OFFER_WALL_GET_TASK";
        /**
         * 任务墙查看详情
         */
        public static final String OFFER_WALL_SHOW_DETAIL = "OFFER_WALL_SHOW_DETAIL";
    }

    /**
     * Both methods hand back the taskId given to notifyPubTaskCompleted; the error path also
     * covers the 105 and 503 checks made locally.
     */
    public interface PubTaskNotifyCallback {
        void onPubTaskNotifySuccess(String taskId);

        void onPubTaskNotifyError(String taskId, DorrezoError error);
    }

    /**
     * The error path also receives the local 105 and 505 errors raised before any request is sent.
     */
    public interface GSpaceRewardPayoutCallback {
        void onGSpaceRewardPayoutSuccess();

        void onGSpaceRewardPayoutError(DorrezoError error);
    }

    /**
     * Receives the local error 105 when queryGSpaceRewards is called before initialization.
     */
    public interface QueryGSpaceRewardsCallback {
        void onGetGSpaceRewards(GSpaceReward userTasks);

        void onGetGSpaceRewardsError(DorrezoError error);
    }

    /**
     * Gets the local error 105 through onPayoutError when payout is called before initialization.
     */
    public interface PayoutCallback {

        /**
         * 领取奖励
         */
        void onPayout(int amount);

        /**
         * 领取奖励失败
         */
        void onPayoutError(DorrezoError error);
    }

    /**
     * Gets the local error 105 through onGetRewardsError when queryRewards is called before
     * initialization.
     */
    public interface QueryRewardsCallback {

        /**
         * 获取奖励
         */
        void onGetRewards(DorrezoReward response);

        /**
         * 获取奖励失败
         */
        void onGetRewardsError(DorrezoError error);
    }

}
