/*
 * Coordinates ad loading and display across several ad platforms through shared static state.
 * loadParallel starts pull tasks on each initialized platform, marks the type as loading, and
 * resets the cancel flag and attempt counter. FirstLoadCallback, SecondLoadCallback and
 * PollingShowTask use that flag and counter so that the first of them to settle finishes the load.
 * The show methods check readiness, load on demand, pick the highest bid with selectBestCandidate
 * and hand it to the owning platform. Daily show and click counters live in preferences under
 * date-prefixed keys, and reportRevenue sends each shown candidate's bid to the server and applies
 * the coins and pauses it returns.
 */
package evdador.ironsource;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSONObject;
import com.garrimex.base.oversea.YcResultListener;
import com.garrimex.base.oversea.YcSdkOversea;
import com.garrimex.base.oversea.YcSdkOversea.AD_TYPE;

import app.helper.AdjustReporter;
import app.helper.CryptoUtil;
import app.helper.DateUtils;
import app.helper.DeviceInfo;
import app.helper.EventReporter;
import app.helper.LoadingDialog;
import app.helper.Logger;
import app.helper.PrefsStore;
import app.helper.RemoteConfig;
import app.helper.UserSession;
import app.helper.YcSdkHelper;
import app.model.PullInfo;
import network.ServerApi;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Set;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;

/**
 * AdManager是一个广告管理类，负责管理和协调不同广告平台的广告加载、展示和奖励等操作。
 * 
 * 该类使用MaxAdManager、TopOnAdManager、IronSourceAds来进行广告的加载和展示。
 * 广告并行加载，并根据广告的类型和出价来选择最佳的广告进行展示。
 * 
 */
public class AdManager {
    // 加载状态标记
    public static Map<AD_TYPE, Boolean> loadingByType = new HashMap<>();
    // 取消标记
    public static boolean cancelled = false;
    // 尝试次数计数器
    public static int attemptCount = 0;
    /**
     * Set by showAdInternal on every show, so the latest caller's listener receives the results
     * from showCandidate and from the load fallback.
     */
    public static YcResultListener resultListener;
    /**
     * The zone passed to showAdInternal, or "default" when that is empty; it is passed to the
     * platform show calls and sent as the title in reportRevenue.
     */
    public static String currentSource;
    /**
     * Time of the last dispatched show in milliseconds; showCandidate uses it to reject a second
     * show within one second.
     */
    public static long lastShowTime = 0;
    /**
     * Per-source config objects; getAdConfig and isShowLimitReached read "status" and "pv" from
     * them.
     */
    public static JSONObject adConfig;
    public static JSONObject remoteConfig;
    /**
     * Reasons isBlocked found for refusing a load; cleared when a load actually starts, and sent
     * encrypted with each revenue report.
     */
    public static Set<String> closeReasons = new HashSet<>();
    /**
     * When true, reportRevenue sends nothing; showWithFallback sets it and
     * showRewardOrInterstitial and showAd clear it.
     */
    public static boolean manualLoad = false;

    /**
     * 判断是否已取消
     * 
     * @return 取消状态
     */
    public static boolean isCancelled() {
        return cancelled;
    }

    /**
     * 获取尝试次数
     * 
     * @return 尝试次数
     */
    public static int getAttemptCount() {
        return attemptCount;
    }

    public static int nextAttempt() {
        // Post-increment: returns the count before adding one, e.g. 0 on the first call, leaving
        // attemptCount at 1.
        return attemptCount++;
    }

    public static Map getLoadingByType() {
        return loadingByType;
    }

    /**
     * 获取广告资源的点击次数
     * 
     * @param adUnitId 广告资源的ID
     * @return 广告资源的点击次数
     */
    public static int getClickCount(String adUnitId) {
        // The key includes today's date, so counts start again from 0 each day without any
        // cleanup.
        String dateKey = DateUtils.currentDateString();
        return PrefsStore.getInt(dateKey + "_click_" + adUnitId, 0);
    }

    /**
     * Must run before loads and config lookups: it fills adConfig and remoteConfig and initializes
     * each platform SDK.
     */
    public static void loadConfig() {
        adConfig = RemoteConfig.getConfig().loadCache();
        remoteConfig = RemoteConfig.getConfig().getParams();
        MaxAdManager.initSdk(YcSdkHelper.getAppContext());
        TopOnAdManager.initSdk(YcSdkHelper.getAppContext());
        IronSourceAds.init(YcSdkHelper.getAppContext());
        DorrezoAdManager.init();
        TyrAdHelper.initSdk(YcSdkHelper.getAppContext());
        // The offerwall placement is set up only after its connect callback reports SUCCESS; other
        // codes leave it uninitialized.
        TapjoyOfferwall.connect(YcSdkHelper.getAppContext(), (code, json) -> {
            if (YcResultListener.CodeEnum.SUCCESS == code) {
                TapjoyOfferwall.initPlacement(null);
            }
        });
    }

    /**
     * Null or empty input gives ""; otherwise each whitespace character becomes an underscore and
     * the text is lowercased, e.g. "Top Bid" becomes "top_bid".
     */
    public static String toKey(String str) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        return str.replaceAll("\\s", "_").toLowerCase();
    }

    /**
     * 设置取消状态
     * 
     * @param b 取消状态
     * @return 取消状态
     */
    public static boolean setCancelled(boolean b) {
        cancelled = b;
        return cancelled;
    }

    /**
     * 判断任一广告平台是否已准备好指定类型的广告
     * 
     * @param type 广告类型
     * @return 是否有广告已准备好
     */
    public static boolean isAdReady(AD_TYPE type) {
        // True if any of the three platforms holds a ready ad of this type, no matter which one.
        return MaxAdManager.isAdReady(type) || TopOnAdManager.isAdReady(type) || IronSourceAds.isAdReady(type);
    }

    /**
     * 获取广告配置信息
     * 
     * @param src 广告来源
     * @return 广告配置信息
     */
    public static JSONObject getAdConfig(String src) {
        // Returns null before loadConfig has run or when the source has no entry.
        if (null != adConfig) {
            return adConfig.getJSONObject(src);
        }
        return null;
    }

    /**
     * 获取广告资源的展示次数
     * 
     * @param source 广告来源
     * @return 广告资源的展示次数
     */
    public static int getShowCount(String source) {
        String dateKey = DateUtils.currentDateString();
        return PrefsStore.getInt(dateKey + "_show_" + source, 0);
    }

    public static String buildCloseReasons() {
        JSONObject json = new JSONObject();
        // HashSet order is unspecified, so the joined reasons may come out in any order, e.g.
        // "root,pause:ALL".
        json.put("close", String.join(",", closeReasons));
        return CryptoUtil.encrypt((json.toJSONString()));
    }

    /**
     * A config status of 0 closes the source regardless of counts, and a "pv" value replaces the
     * caller's limit. Example: limit 10, pv 5 and 5 shows today gives true.
     */
    public static boolean isShowLimitReached(String source, int limit) {
        int showCount = getShowCount(source);
        JSONObject sourceCfg = getAdConfig(source);
        if (null != sourceCfg && sourceCfg.getInteger("status") != null && sourceCfg.getInteger("status") == 0) {
            Logger.logInfo("[close] status = 0, src = " + source);
            return true;
        }
        if (null != sourceCfg && sourceCfg.getInteger("pv") != null) {
            Logger.logInfo("[close] pv = " + limit + ", src = " + source);
            limit = sourceCfg.getInteger("pv");
        }

        // Without config the passed limit applies as is; a limit of 0 is always reached.
        if (showCount >= limit) {
            return true;
        }
        return false;
    }

    public static boolean isBlocked() {
        String root = DeviceInfo.getInfo().getRootFlag();
        // Each refusal reason is added to closeReasons before returning, so the next revenue
        // report carries it unless a later load start clears it.
        if ("yes".equals(root)) {
            Logger.logInfo("[close], root");
            closeReasons.add("root");
            return true;
        }
        long pause = PrefsStore.getLong("pause:ALL", 0);
        // pause:ALL holds an absolute time in milliseconds, written by reportRevenue when the
        // server's ps list includes ALL; 0 or a past time means no pause.
        if (pause > 0 && System.currentTimeMillis() < pause) {
            Logger.logInfo("[close], pause ALL");
            closeReasons.add("pause:ALL");
            return true;
        }
        return false;
    }

    public static String getRemoteValue(String key) {
        // Before loadConfig, values come from the app's metadata; the key okspin.placement_id goes
        // through the Integer-typed lookup and all other keys are read as strings.
        if (null == remoteConfig) {
            if ("okspin.placement_id".equals(key)) {
                return YcSdkHelper.getMetaData(key, Integer.class);
            }
            return YcSdkHelper.getMetaDataString(key);
        }
        return remoteConfig.getString(key);
    }

    /**
     * 根据广告类型选择最佳的广告候选对象
     * 
     * @param type 广告类型
     * @return 最佳的广告候选对象
     */
    public static AdCandidate selectBestCandidate(AD_TYPE type) {
        AdCandidate max = MaxAdManager.getAdByType(type);
        AdCandidate topOn = TopOnAdManager.getAdByType(type);
        AdCandidate iron = IronSourceAds.getAd(type);
        // Keeps the highest bid seen so far; starting at 0 drops any candidate with a negative
        // bid. A later candidate replaces the best when its bid is greater or equal, so ties go to
        // topOn, then iron, then max. Example: max 0.5, iron 0.3, topOn 0.5 keeps max, iron falls
        // back to max, then topOn wins the tie.
        double highestBid = 0;

        // 从中选择出价最高的一个广告展示。
        if (max != null && max.getBid() >= highestBid) {
            highestBid = max.getBid();
        } else {
            max = null;
        }

        if (iron != null && iron.getBid() >= highestBid) {
            highestBid = iron.getBid();
        } else {
            // When iron loses, the variable takes the best so far, so it holds the running winner.
            iron = max;
        }

        if (topOn != null && topOn.getBid() >= highestBid) {
            topOn.getBid();
        } else {
            // The same for topOn, which ends as the overall winner, or null when every candidate
            // is null or negative.
            topOn = iron;
        }

        return topOn;
    }

    /**
     * 展示广告候选对象
     * 
     * @param activity Activity对象
     * @param type     广告类型
     * @param best     广告候选对象
     */
    public static void showCandidate(final Activity activity, final AD_TYPE type, AdCandidate best) {
        // A null candidate fails the show at once; without a listener nothing is reported.
        if (null == best) {
            if (null != resultListener) {
                resultListener.finish(YcResultListener.CodeEnum.AD_FAIL, null);
            }
            return;
        }
        long now = System.currentTimeMillis();
        // A second show within 1000 ms of the last one fails, e.g. shows at 10,000 and 10,600 ms
        // reject the second.
        if (now - lastShowTime < 1000) {
            if (null != resultListener) {
                resultListener.finish(YcResultListener.CodeEnum.AD_FAIL, null);
            }
            return;
        }
        // Updated before the activity check, so a show for a finishing activity still starts the
        // one-second window.
        lastShowTime = now;
        Logger.logInfo(
                String.format("[show] src = %s, src_sub = %s, ad_type = %s, bid = %s", best.getSource(), best.getSourceKey(), type.name(), best.getBid()));
        if (AD_TYPE.INTER.equals(type) || AD_TYPE.REWARD.equals(type)) {
            EventReporter.reportMilestone();// 上报里程碑
        }

        // 展示广告
        // Activity 未结束时，按广告来源交给对应平台展示。
        if (!activity.isFinishing()) {
            // Sources other than "max", "topon" and "iron" dispatch nothing and do not call
            // resultListener.
            if ("max".equals(best.getSource())) {
                MaxAdManager.showAd(type, currentSource);
            } else if ("topon".equals(best.getSource())) {
                TopOnAdManager.showAd(type, currentSource, activity);
            } else if ("iron".equals(best.getSource())) {
                IronSourceAds.showAd(activity, type, currentSource);
            }
        }
    }

    /**
     * 展示奖励或插页广告，都未准备好时提示稍后再试并加载广告
     * 
     * @param activity Activity对象
     */

    public static void showWithFallback(Activity activity, String adZoneWithFallback, YcResultListener listener) {
        // manualLoad is set first so reportRevenue skips the server report for this show. preFail
        // true means an ad that stops being ready fails with AD_NOT_FILL instead of starting a
        // load.
        if (isAdReady(AD_TYPE.REWARD)) {
            manualLoad = true;
            showAdInternal(activity, AD_TYPE.REWARD, adZoneWithFallback, true, listener);
        } else if (isAdReady(AD_TYPE.INTER)) {
            manualLoad = true;
            showAdInternal(activity, AD_TYPE.INTER, adZoneWithFallback, true, listener);
        } else {
            // The toast is posted to the UI thread; the load that follows only fills the cache,
            // and its result is dropped.
            activity.runOnUiThread(() -> Toast.makeText(activity.getApplicationContext(),
                    "Please try again later", Toast.LENGTH_SHORT).show());
            loadRewardOrInterstitial(activity, (code, ad) -> {
            });
        }
    }

    public static void recordClick(String source) {
        String dateKey = DateUtils.currentDateString();
        // Uses the same daily "_click_" key scheme that getClickCount reads.
        PrefsStore.putInt(dateKey + "_click_" + source, getClickCount(source) + 1);
    }

    /**
     * 预加载广告
     * 
     * @param activity Activity对象
     * @param type     广告类型
     * @param callback 广告加载回调
     */
    public static void preloadAd(Activity activity, final AD_TYPE type, YcResultListener callback) {
        // delayShow false: no polling is scheduled, so the callback hears only from the platform
        // callbacks and the wait loop.
        loadParallel(activity, type, false, callback);
    }

    public static void loadRewardOrInterstitial(Activity activity, YcResultListener listener) {
        // An ad of either type that is already ready succeeds without loading.
        if (isAdReady(AD_TYPE.REWARD) || isAdReady(AD_TYPE.INTER)) {
            listener.finish(YcResultListener.CodeEnum.AD_SUCCESS, null);
        } else {
            loadParallel(activity, AD_TYPE.REWARD, false, (code, ads) -> {
                if (YcResultListener.CodeEnum.AD_SUCCESS == code) {
                    listener.finish(YcResultListener.CodeEnum.AD_SUCCESS, null);
                } else {
                    // The interstitial is tried after any non-success reward code, including
                    // AD_LOADING or AD_LIMIT, and its code is what the listener receives.
                    loadParallel(activity, AD_TYPE.INTER, false, (code1, ads1) -> {
                        if (YcResultListener.CodeEnum.AD_SUCCESS == code1) {
                            listener.finish(YcResultListener.CodeEnum.AD_SUCCESS, null);
                        } else {
                            listener.finish(code1, null);
                        }
                    });
                }
            });
        }
    }

    /**
     * 加载指定类型的广告回调
     * 
     * @param activity Activity对象
     * @param adType   广告类型
     * @param callback 广告加载回调
     */
    public static void loadParallel(Activity activity, AD_TYPE adType, boolean delayShow, YcResultListener callback) {
        // In seconds; used both as the wait per future and as the poll attempt cap in
        // DelayedShowTask.
        int timeout = YcSdkOversea.getConfig().getAd_time_out_second();
        // A load already running for this type returns AD_LOADING; the flag is cleared by the
        // first load callback or poller to settle.
        Boolean current = loadingByType.get(adType);
        if (current != null && current) {
            callback.finish(YcResultListener.CodeEnum.AD_LOADING, null);
            return;
        }
        if (isBlocked()) {
            callback.finish(YcResultListener.CodeEnum.AD_LIMIT, null);
            return;
        }
        // Resets shared state for the new load: reasons from earlier refusals, the cancel flag
        // that lets the first callback win, and the poll attempt counter.
        closeReasons.clear();
        loadingByType.put(adType, true);
        cancelled = false;
        attemptCount = 0;

        TaskExecutor executor = TaskExecutor.getInstance();
        List<Callable<AdCandidate>> tasks = new ArrayList<>();
        if (MaxAdManager.initialized) {
            // Each task requires a non-null pull task; a null one throws inside the task and
            // surfaces as an ExecutionException below.
            tasks.add(() -> Objects.requireNonNull(MaxAdManager.pullAd(adType, activity, new FirstLoadCallback(adType, callback))).call());
        }
        if (TopOnAdManager.sdkReady) {
            tasks.add(() -> Objects.requireNonNull(TopOnAdManager.createPullTask(adType, activity, new SecondLoadCallback(adType, callback))).call());
        }
        if (IronSourceAds.initialized) {
            // The iron task's load callback does nothing, so its result reaches the caller only
            // through the wait loop or the poller.
            tasks.add(() -> Objects.requireNonNull(IronSourceAds.createPullTask(adType, new AdLoadCallback() {
                @Override
                public void onResult(LoadResult result, AdCandidate ad) {
                }
            })).call());
        }
        // With no initialized platform the loading flag is cleared, so later loads are not refused
        // with AD_LOADING.
        if (tasks.size() == 0) {
            loadingByType.remove(adType);
            callback.finish(YcResultListener.CodeEnum.AD_NOT_FILL, null);
            return;
        }
        try {
            List<Future<AdCandidate>> futures = executor.submitAll(tasks);

            System.out.println("Tasks size after execution: " + tasks.size());
            // 逐个等待任务结果
            boolean notified = false;
            for (int i = 0; i < tasks.size(); i++) {
                try {
                    // 设置第二个参数 此处超时时长
                    AdCandidate ad = futures.get(i).get(timeout * 1000L, TimeUnit.MILLISECONDS);
                    // Only the first non-null candidate reports AD_SUCCESS from this loop.
                    if (null != ad && !notified) {
                        notified = true;
                        callback.finish(YcResultListener.CodeEnum.AD_SUCCESS, null);
                    }
                } catch (java.util.concurrent.TimeoutException ignored) {
                }
            }
        } catch (InterruptedException | ExecutionException e) {
            // An interrupt or a failed task ends the wait loop early, and the remaining futures
            // are not awaited.
            Logger.logWarning("parallel load ad exception");
        }
        // With delayShow the poller starts on the UI thread after the wait, whatever the loop
        // found; it stops at once if a callback already set cancelled.
        if (delayShow) {
            activity.runOnUiThread(new DelayedShowTask(timeout, adType, callback));
        }
    }

    public static void showRewardOrInterstitial(Activity activity, String adZoneWithFallback, YcResultListener listener) {
        // Clears manualLoad so that revenue from this show is reported.
        manualLoad = false;
        if (!UserSession.isLoggedIn()) {
            listener.finish(YcResultListener.CodeEnum.LOGIN_EXPIRED, null);
            return;
        }

        if (isAdReady(AD_TYPE.REWARD)) {
            showAdInternal(activity, AD_TYPE.REWARD, adZoneWithFallback, true, listener);
        } else if (isAdReady(AD_TYPE.INTER)) {
            showAdInternal(activity, AD_TYPE.INTER, adZoneWithFallback, true, listener);
        } else {
            // The dialog stays up across both loads and is dismissed before showing or before
            // reporting failure.
            LoadingDialog.show(activity, "");
            loadParallel(activity, AD_TYPE.REWARD, true, (code, ads) -> {
                if (YcResultListener.CodeEnum.AD_SUCCESS == code) {
                    LoadingDialog.dismissDialog();
                    // preFail true here: if the ad is gone by the time it is shown, AD_NOT_FILL is
                    // reported instead of starting another load.
                    showAdInternal(activity, AD_TYPE.REWARD, adZoneWithFallback, true, listener);
                } else {
                    loadParallel(activity, AD_TYPE.INTER, true, (code1, ads1) -> {
                        LoadingDialog.dismissDialog();
                        if (YcResultListener.CodeEnum.AD_SUCCESS == code1) {
                            showAdInternal(activity, AD_TYPE.INTER, adZoneWithFallback, true, listener);
                        } else {
                            activity.runOnUiThread(() -> Toast.makeText(activity.getApplicationContext(),
                                    "Please try again later", Toast.LENGTH_SHORT).show());
                            listener.finish(code1, null);
                        }
                    });
                }
            });
        }
    }

    /**
     * 展示指定类型的广告
     * 
     * @param activity Activity对象
     * @param type     广告类型
     */
    public static void showAd(Activity activity, AD_TYPE type, String zoneWithFallback, YcResultListener listener) {
        // Revenue from this show is reported, and preFail false lets showAdInternal load on
        // demand.
        manualLoad = false;
        showAdInternal(activity, type, zoneWithFallback, false, listener);
    }

    public static void showAdInternal(final Activity activity, final AD_TYPE type, String zoneWithFallback, boolean preFail, YcResultListener listener) {
        // Overwrites the shared listener and zone, so a later call redirects the results of an
        // earlier one still in progress.
        resultListener = listener;
        if (TextUtils.isEmpty(zoneWithFallback)) {
            currentSource = "default";
        } else {
            currentSource = zoneWithFallback;
        }
        // Only interstitial and reward shows need a logged-in session; other types carry on.
        if (!UserSession.isLoggedIn() && (AD_TYPE.INTER.equals(type) || AD_TYPE.REWARD.equals(type))) {
            resultListener.finish(YcResultListener.CodeEnum.LOGIN_EXPIRED, null);
            return;
        }
        // 展示广告
        if (isAdReady(type)) {
            AdCandidate best = selectBestCandidate(type);
            showCandidate(activity, type, best);
        } else {
            if (preFail) {
                resultListener.finish(YcResultListener.CodeEnum.AD_NOT_FILL, null);
            } else {
                LoadingDialog.show(activity, "Loading");
                // delayShow true adds polling; any finish with AD_SUCCESS picks the best candidate
                // at that moment and shows it.
                loadParallel(activity, type, true, (code, ads) -> {
                    LoadingDialog.dismissDialog();
                    if (YcResultListener.CodeEnum.AD_SUCCESS == code) {
                        AdCandidate best = selectBestCandidate(type);
                        showCandidate(activity, type, best);
                    } else {
                        // Reads the shared listener when the callback runs, so it may belong to a
                        // later showAdInternal call.
                        if (null != resultListener) {
                            resultListener.finish(YcResultListener.CodeEnum.AD_NOT_FILL, null);
                        }
                    }
                });
            }
        }
    }

    public static void recordShow(String source) {
        String dateKey = DateUtils.currentDateString();
        // Uses the same daily key scheme that getShowCount reads.
        PrefsStore.putInt(dateKey + "_show_" + source, getShowCount(source) + 1);
    }

    public static void reportRevenue(AdCandidate candidate) {
        // Nothing is sent for null candidates or for shows started by showWithFallback.
        if (null == candidate || manualLoad) {
            return;
        }
        // Running total of bids in millionths: a bid of 0.0025 adds 2500.
        long arpu = PrefsStore.getLong("arpu", 0);
        long totalArpu = Math.round(candidate.getBid() * 1000000) + arpu;
        PrefsStore.putLong("arpu", totalArpu);
        // Passes the total before this bid, in whole units, together with this bid.
        AdjustReporter.checkArpuThreshold(arpu / 1000000.0, candidate.getBid());

        PullInfo info = new PullInfo();
        info.setExtra(candidate.getExtra());
        info.setTitle(currentSource);
        info.setPullId(candidate.getTitle());
        info.setDevice(DeviceInfo.getInfo().toString());
        // The cumulative micro total, this bid in micros and the stored coin total go into the
        // pullCount, failCount and successCount fields.
        info.setPullCount(totalArpu);
        info.setFailCount(Math.round(candidate.getBid() * 1000000));
        info.setSuccessCount(PrefsStore.getLong("coin", 0));
        info.setToday(buildCloseReasons());
        ServerApi.reward(info, (code, json) -> {
            // A missing response or result object leaves the candidate unchanged.
            if (json == null) {
                return;
            }
            final JSONObject res = json.getJSONObject("result");
            if (res == null) {
                return;
            }
            // msg and code are stored for any response code; coins and pauses apply only on
            // SUCCESS.
            candidate.setTag(res.getString("msg"));
            candidate.setResultCode(res.getInteger("code"));
            if (YcResultListener.CodeEnum.SUCCESS.equals(code)) {
                Long pause = res.getLong("pause");
                long pauseTime = 0;
                if (null != pause && pause > 0) {
                    // pause is in seconds: 3600 becomes now plus 3,600,000 ms. A zero, negative or
                    // missing value gives 0, which isBlocked treats as no pause.
                    pauseTime = System.currentTimeMillis() + pause * 1000;
                }
                // 更新暂停配置
                String ps = res.getString("ps");
                // Each comma-separated name gets its own "pause:"+name key, so an entry "ALL"
                // writes the key isBlocked checks. With an empty ps the pause time is not stored.
                if (!TextUtils.isEmpty(ps)) {
                    PrefsStore.putString("pause:ps", ps);
                    PrefsStore.putLong("pause:", pauseTime);
                    for (String isv : ps.split(",")) {
                        PrefsStore.putLong("pause:" + isv, pauseTime);
                    }
                }
                long coin = res.getLong("coin");
                // Coins are added to the session balance, to the candidate and to the stored
                // total, in that order.
                UserSession.addBalance(coin);
                candidate.setCoins(candidate.getCoins() + coin);

                long allCoin = PrefsStore.getLong("coin", 0);
                PrefsStore.putLong("coin", allCoin + coin);
                // Receives the total before this award, and the award itself.
                AdjustReporter.checkCoinThreshold(allCoin, coin);
            }
        });
    }

}
