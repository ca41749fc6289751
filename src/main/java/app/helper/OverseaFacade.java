/*
 * Static entry points that hand each SDK feature to a helper: initialization, login, user data,
 * event reporting, device and config values, product and exchange requests, ads, dialogs and page
 * launches. Most methods forward in one line to YcSdkHelper, UserSession, ServerApi, AdManager,
 * DorrezoAdManager, AdjustReporter, EventReporter or DeviceInfo, passing the caller's
 * YcResultListener through so results come back asynchronously. The only state kept here is
 * pendingLoginListener, which is set before the Google login activity starts so that activity can
 * deliver its result. Real logic lives only in loginWithGoogle, getUserJson, getConfigValue,
 * createOrder and submitPaymentInfo.
 */
package app.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;

import evdador.ironsource.AdManager;
import evdador.ironsource.DorrezoAdManager;
import app.model.AccountInfo;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garrimex.base.oversea.YcResultListener;
import com.garrimex.base.oversea.YcSdkOversea;
import com.garrimex.base.oversea.YcSdkOverseaConfig;
import com.garrimex.base.oversea.activity.ExchangeActivity;
import com.garrimex.base.oversea.activity.FindActivity;
import com.garrimex.base.oversea.activity.MoreActivity;
import com.garrimex.base.oversea.login.GoogleLoginActivity;
import network.ServerApi;

/**
 * 海外 SDK 功能聚合门面
 */
public class OverseaFacade {

    /** 待处理的 Google 登录回调 */
    public static YcResultListener pendingLoginListener;

    // ========================= 初始化 =========================

    /** 初始化 SDK */
    public static void init(Context context, YcSdkOverseaConfig config) {
        // Init failures are logged and swallowed rather than rethrown, so app startup continues
        // even when SDK setup fails.
        try {
            YcSdkHelper.init(context, config);
            Log.i("yc_sdk_oversea", "yc oversea sdk init success");
        } catch (Exception e) {
            Logger.logException(e);
            Log.e("yc_sdk_oversea", "yc oversea sdk init fail, please open the debug to find the reason.");
        }
    }

    // ========================= 登录 & 用户 =========================

    /** 显示维护弹窗 */
    public static void openUserCenter(Activity activity) {
        YcSdkHelper.showMaintenanceDialog(activity);
    }

    /** 显示登录弹窗 */
    public static void login(Context context, YcResultListener listener) {
        YcSdkHelper.showLoginDialog(context, listener);
    }

    /** Google 登录（兼容 CMS 输入用户名模式） */
    public static void loginWithGoogle(Context context, YcResultListener listener) {
        // The configured login_type picks the path: "cms" asks for a username in a dialog, and any
        // other value, null included since equals is called on the literal, opens Google sign-in.
        String mode = YcSdkOversea.getConfig().getLogin_type();
        if ("cms".equals(mode)) {
            final EditText inputView = new EditText(context);
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setTitle("please input username");
            builder.setView(inputView);
            // The typed text is trimmed and used as the username for the account bind, and the
            // bind result goes straight to the caller's listener.
            builder.setPositiveButton("submit", (dialog, which) -> {
                String userName = inputView.getText().toString().trim();
                dialog.dismiss();
                YcSdkHelper.bindThirdPartyAccount(userName, listener);
            });
            builder.show();
        } else {
            // 记录登录监听器，供 GoogleLoginActivity 回调使用
            pendingLoginListener = listener;
            // 启动 Google 登录 Activity，远程配置的 client id 优先
            String serverClientId = YcSdkOversea.getConfig().getServer_client_id();
            String clientId;
            // A non-empty client id from RemoteConfig wins; otherwise the local SDK config value
            // is used. For example, remote "abc" with local "xyz" sends "abc", while a null remote
            // config sends "xyz".
            if (RemoteConfig.getConfig() != null && !TextUtils.isEmpty(RemoteConfig.getConfig().getServerClientId())) {
                clientId = RemoteConfig.getConfig().getServerClientId();
            } else {
                clientId = serverClientId;
            }
            Intent intent = new Intent();
            // NEW_TASK lets this launch work from a non-Activity context such as the application
            // context.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(context, GoogleLoginActivity.class);
            intent.putExtra("serverClientId", clientId);
            context.startActivity(intent);
        }
    }

    /** 重新拉取用户信息 */
    public static void refreshUser(YcResultListener listener) {
        UserSession.loadUser(listener);
    }

    /** 获取当前活跃的用户信息和会话数据（JSON格式） */
    public static JSONObject getUserJson() {
        // Returns null when no user is loaded; otherwise the stored session is written into the
        // shared currentUser object itself before it is serialized.
        AccountInfo user = UserSession.getUser();
        if (user == null) {
            return null;
        }
        String session = PrefsStore.getString("session", "");
        user.setSession(session);
        // Round-tripping through toJson gives the caller a fresh JSONObject instead of the model
        // object.
        return JSON.parseObject(user.toJson());
    }

    /**
     * 获取配置信息
     * @param key "stat" | "info" | "deviceMini" | "configMini"
     */
    public static String getConfigValue(String key) {
        // Only these four keys are recognised; any other key, including null, returns null.
        if ("stat".equals(key)) {
            return YcSdkHelper.buildMmpData();
        } else if ("info".equals(key)) {
            return YcSdkHelper.getUserInfoJson();
        } else if ("deviceMini".equals(key)) {
            return YcSdkHelper.encryptConfig();
        } else if ("configMini".equals(key)) {
            return YcSdkHelper.encryptPayload();
        }
        return null;
    }

    public static boolean hasPermission(String permissionKey) {
        // Returns the result of YcSdkHelper.openStoreListing called with the application context
        // and the given key.
        return YcSdkHelper.openStoreListing(YcSdkHelper.getAppContext(), permissionKey);
    }

    public static boolean isSubscribed() {
        return DorrezoAdManager.isReady();
    }

    public static void startTracking() {
        AdjustReporter.startAdjust();
    }

    public static void stopTracking() {
        AdjustReporter.onConversion();
    }

    // ========================= 打点 =========================

    /** 上报事件埋点 */
    public static void trackEvent(String type) {
        // trackEvent and trackEventWithData pass 0 as the second argument and trackScreen passes
        // 1; data is null when the caller supplies none.
        EventReporter.reportEvent(type, 0, null);
    }

    /** 上报页面展示埋点 */
    public static void trackScreen(String screen) {
        EventReporter.reportEvent(screen, 1, null);
    }

    /**
     * 上报带数据的事件埋点
     * @param event 事件名称
     * @param data 事件数据
     */
    public static void trackEventWithData(String event, JSONObject data) {
        EventReporter.reportEvent(event, 0, data);
    }

    public static void setUserProperty(String name) {
        // The name is forwarded unchanged to AdjustReporter.trackConfiguredEvent.
        AdjustReporter.trackConfiguredEvent(name);
    }

    // ========================= 版本 & 配置 =========================

    /** 获取 SDK 版本号 */
    public static String getSdkVersion() {
        return YcSdkHelper.getMetaDataString("yc.version");
    }

    /** 获取 App 渠道信息 */
    public static String getChannelId() {
        return DeviceInfo.getInfo().getChannelId();
    }

    public static String getDeviceId() {
        return DeviceInfo.getInfo().getDeviceId();
    }

    /** 获取设备信息 */
    public static String getDeviceValue(String key) {
        // The key goes to DeviceInfo.execCommand and its return value is handed back as is.
        return DeviceInfo.execCommand(key);
    }

    // ========================= 商品 & 订单 =========================

    /** 获取商品列表 */
    public static void queryProducts(YcResultListener listener) {
        ServerApi.getExchangeList(listener);
    }

    public static void fetchSubscriptions(YcResultListener listener) {
        // fetchSubscriptions and fetchExchangeRecords both issue ServerApi.getCoinHistory, so
        // either one yields the same response.
        ServerApi.getCoinHistory(listener);
    }

    public static void fetchExchangeRecords(YcResultListener listener) {
        ServerApi.getCoinHistory(listener);
    }

    /** 创建订单，需已登录 */
    public static void createOrder(JSONObject jsonObject, YcResultListener listener) {
        // Checks run in order: a null body answers PARAM_ERROR, then a user with no id answers
        // LOGIN_EXPIRED, and only then is the body sent through ServerApi.updateProfile. The
        // listener is called in every branch, so it must not be null.
        if (jsonObject == null) {
            listener.finish(YcResultListener.CodeEnum.PARAM_ERROR, null);
            return;
        }
        if (!UserSession.isLoggedIn()) {
            listener.finish(YcResultListener.CodeEnum.LOGIN_EXPIRED, null);
            return;
        }
        ServerApi.updateProfile(jsonObject, listener);
    }

    // ========================= 广告 =========================

    public static boolean isAdReady(YcSdkOversea.AD_TYPE type) {
        return AdManager.isAdReady(type);
    }

    public static void showDefaultAd(Activity activity, YcResultListener listener) {
        // Each ad method forwards to a different AdManager call without adding logic, so pick the
        // facade method by the AdManager behaviour needed.
        AdManager.loadRewardOrInterstitial(activity, listener);
    }

    public static void showAdOfType(Activity activity, YcSdkOversea.AD_TYPE type, YcResultListener listener) {
        AdManager.preloadAd(activity, type, listener);
    }

    public static void showAdWithPlacement(Activity act, YcSdkOversea.AD_TYPE type, String key, YcResultListener listener) {
        AdManager.showAd(act, type, key, listener);
    }

    public static void showAd(Activity act, String key, YcResultListener listener) {
        AdManager.showRewardOrInterstitial(act, key, listener);
    }

    public static void showPlacementAd(Activity activity, String key, YcResultListener listener) {
        AdManager.showWithFallback(activity, key, listener);
    }

    // ========================= 弹窗 & 页面 =========================

    /** 检查并升级 */
    public static void checkUpdate(Activity activity, int errorCode, YcResultListener listener) {
        // The errorCode is passed through unchanged to YcSdkHelper.checkUpdate.
        YcSdkHelper.checkUpdate(activity, errorCode, listener);
    }

    /** 显示积分墙 */
    public static void showDialog(Context context) {
        YcSdkHelper.showOfferWall(context);
    }

    /** 打开兑换页 */
    public static void openExchangePage(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, ExchangeActivity.class);
        // Unlike the Google login launch, no NEW_TASK flag is set, so the page opens in the
        // caller's task.
        context.startActivity(intent);
    }

    /** 提交提现账户信息 */
    public static void submitPaymentInfo(double cash, String source, String currency, String account, String country, String email, String phone, String fullName, String tax, YcResultListener listener) {
        // Builds the exchange request, mapping fullName to "full_name" and keeping cash numeric;
        // null arguments are put into the map as they are.
        JSONObject req = new JSONObject();
        req.put("account", account);
        req.put("country", country);
        req.put("source", source);
        req.put("currency", currency);
        req.put("email", email);
        req.put("phone", phone);
        req.put("full_name", fullName);
        req.put("tax", tax);
        req.put("cash", cash);
        // The body goes to ServerApi.exchangeCoin, which reports back through the listener.
        ServerApi.exchangeCoin(req, listener);
    }

    /** 显示消息提示 */
    public static void showMessage(Activity activity, String message) {
        YcSdkHelper.showRewardTip(activity, message);
    }

    /** 根据返回码提示错误 */
    public static boolean showErrorIfFailed(Activity activity, YcResultListener.CodeEnum code, JSONObject result) {
        // Returns whatever YcSdkHelper.showErrorIfFailed returns for this code and result.
        return YcSdkHelper.showErrorIfFailed(activity, code, result);
    }

    // ========================= 通用工具 =========================

    /** 打开发现页 */
    public static void openFindPage(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, FindActivity.class);
        context.startActivity(intent);
    }

    /** 打开更多页 */
    public static void openMorePage(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MoreActivity.class);
        context.startActivity(intent);
    }

    /** 访问链接 */
    public static void openUrl(Activity activity, String url, String cancelUrl) {
        // The url and cancelUrl go to YcSdkHelper.showTipDialog with its final flag set to false.
        YcSdkHelper.showTipDialog(activity, url, cancelUrl, false);
    }

    public static boolean hasPurchased(String productId) {
        // Returns the result of DorrezoAdManager.showInteractive for productId.
        return DorrezoAdManager.showInteractive(productId);
    }
}
