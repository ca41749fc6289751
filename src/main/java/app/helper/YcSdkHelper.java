/*
 * Holds app-wide static state and helper routines around it: the Context stored by init, the lists
 * that the load methods fill from server JSON and the getters return, and device and session
 * reports built from DeviceInfo, UserSession, RemoteConfig and the ad managers. init must run
 * first, because the metadata lookup, clipboard, broadcast and store-opening paths all read the
 * static context. Network replies arrive through ServerApi callbacks; checkUpdate and
 * showOfferWall move their view work onto the main thread before touching views. The update flow
 * stores a skipped version under "ignore_version" in PrefsStore, and later checkUpdate calls read
 * it back.
 */
package app.helper;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.garrimex.base.oversea.R;
import com.garrimex.base.oversea.YcResultListener;
import com.garrimex.base.oversea.YcSdkOversea;
import com.garrimex.base.oversea.YcSdkOverseaConfig;
import com.garrimex.base.oversea.utils.MultiScrollNumber;

import evdador.ironsource.AdCandidate;
import evdador.ironsource.AdManager;
import evdador.ironsource.DorrezoAdManager;
import evdador.ironsource.IronSourceAds;
import evdador.ironsource.MaxAdManager;
import evdador.ironsource.TapjoyOfferwall;
import evdador.ironsource.TopOnAdManager;
import evdador.ironsource.TyrAdHelper;
import app.model.AccountDetail;
import app.model.AdOffer;
import app.model.BannerMediaItem;
import app.model.MessageInfo;
import app.model.ThirdPartyAccount;
import app.model.WithdrawMethod;
import app.model.WithdrawRecord;
import network.ServerApi;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.Set;

public class YcSdkHelper {

    /**
     * Set by init and read by most methods below; before init it is null, and getMetaData,
     * copyToClipboard and the handlers that call getContext or getAppContext would throw
     * NullPointerException.
     */
    public static Context context;
    /**
     * Each list below is null before its load method first runs and is replaced by a new ArrayList
     * on every call; the getters at the end hand out that same instance.
     */
    public static List<WithdrawMethod> withdrawMethods;
    public static List<WithdrawRecord> withdrawRecords;
    public static List<MessageInfo> messages;
    public static List<BannerMediaItem> mediaItems;
    public static List<AdOffer> adOffers;

    /**
     * This accessor and getContext return the same static field, and the code here uses them
     * interchangeably.
     */
    public static Context getAppContext() {
        return context;
    }

    public static Context getContext() {
        return context;
    }

    /**
     * Returns null when the key is absent or its value is not a string, since Bundle.getString
     * yields null in both cases.
     */
    public static String getMetaDataString(String name){
        return getMetaData(name, String.class);
    }

    /**
     * Reads the app's own manifest meta-data. Integer.class goes through getInt plus string
     * concatenation, so a declared 42 comes back as "42" and an absent key as "0" rather than
     * null. Any other type uses getString. A NameNotFoundException for the app's own package is
     * swallowed and leaves null.
     */
    public static String getMetaData(String name, Class<?> valueType) {
        String val = null;
        try {
            String packageName = context.getPackageName();
            ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            if (valueType.equals(Integer.class)) {
                val = appInfo.metaData.getInt(name)+"";
            } else {
                val = appInfo.metaData.getString(name);
            }
        } catch (PackageManager.NameNotFoundException ignored) { }

        return val;
    }

    /**
     * Expects "result" to be the array itself, while the records, messages and offers loaders read
     * "result.list". A missing "result" gives a null array and leaves the list empty; a
     * JSONException partway through keeps the items parsed so far.
     */
    public static void loadMediaItems(JSONObject object) {
        mediaItems = new ArrayList<>();
        try {
            JSONArray jsonArray = object.getJSONArray("result");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    BannerMediaItem mediaItem = new BannerMediaItem();
                    JSONObject item = jsonArray.getJSONObject(i);
                    mediaItem = mediaItem.parseJson(item);
                    mediaItems.add(mediaItem);
                }
            }
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads "result" as an object holding a "list" array. The previous list is dropped before
     * parsing starts, so after bad input getWithdrawRecords sees an empty or shortened list, not
     * the old one.
     */
    public static void loadWithdrawRecords(JSONObject object) {
        withdrawRecords = new ArrayList<>();
        try {
            JSONArray jsonArray = object.getJSONObject("result").getJSONArray("list");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    WithdrawRecord gameItem = new WithdrawRecord();
                    JSONObject item = jsonArray.getJSONObject(i);
                    gameItem = gameItem.fromJson(item);
                    withdrawRecords.add(gameItem);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Here "result" is the array of methods, and it is looked up again from the object on every
     * iteration.
     */
    public static void loadWithdrawMethods(JSONObject object) {
        withdrawMethods = new ArrayList<>();
        try {
            if (object.getJSONArray("result") != null) {
                for (int i = 0; i < object.getJSONArray("result").size(); i++) {
                    WithdrawMethod methodItem = new WithdrawMethod();
                    JSONObject item = object.getJSONArray("result").getJSONObject(i);
                    methodItem = methodItem.fromJson(item);
                    withdrawMethods.add(methodItem);
                }
            }
        } catch (com.alibaba.fastjson.JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Uses the same "result.list" shape as loadWithdrawRecords and fills messages for getMessages.
     */
    public static void loadMessages(JSONObject payload) {
        messages = new ArrayList<>();
        try {
            JSONArray list = payload.getJSONObject("result").getJSONArray("list");
            if (list != null) {
                for (int i = 0; i < list.size(); i++) {
                    MessageInfo item = new MessageInfo();
                    JSONObject obj = list.getJSONObject(i);
                    item = item.fromJson(obj);
                    messages.add(item);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Fills adOffers from "result.list", with the same replace-then-parse behaviour as the loaders
     * above.
     */
    public static void loadAdOffers(JSONObject object) {
        adOffers = new ArrayList<>();
        try {
            JSONObject result = object.getJSONObject("result");
            JSONArray jsonArray = result.getJSONArray("list");
            if (jsonArray != null) {
                for (int i = 0; i < jsonArray.size(); i++) {
                    AdOffer adOffer = new AdOffer();
                    JSONObject jsonObject = jsonArray.getJSONObject(i);
                    adOffer = adOffer.fromJson(jsonObject);
                    adOffers.add(adOffer);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Encrypts the raw remote-configuration text with CryptoUtil; returns an empty string, not
     * null, while RemoteConfig has no config loaded.
     */
    public static String encryptPayload() {
        if (RemoteConfig.getConfig() != null) {
            return CryptoUtil.encrypt(RemoteConfig.getConfig().getRawConfig());
        }
        return "";
    }

    /**
     * Assembles one AccountDetail snapshot and returns its toString form. The snapshot holds
     * device identity, remote config, per-network countries, limit flags, ready ad sources and
     * per-network counters. It reads live state from the ad managers, so two calls can differ as
     * ads load, show or get clicked.
     */
    public static String buildMmpData(){
        AccountDetail ad = new AccountDetail();
        // The "mmp_data" preference defaults to "{}", so parseObject gets JSON object text even
        // when nothing was stored.
        String mmp = PrefsStore.getString("mmp_data", "{}");
        ad.setMmpData(JSON.parseObject(mmp));
        ad.setPackageName(DeviceInfo.getInfo().getPackageName());
        ad.setVersionName(DeviceInfo.getInfo().getVersionName());
        ad.setYcId(DeviceInfo.getInfo().getYcId());
        ad.setAndroidId(DeviceInfo.getInfo().getAndroidId());
        ad.setAdvertiserId(DeviceInfo.getInfo().getAdvertiserId());
        ad.setDeviceId(DeviceInfo.getInfo().getDeviceId());
        ad.setUserAgent(DeviceInfo.getInfo().getUserAgent());
        ad.setBrand(DeviceInfo.getInfo().getBrand());
        ad.setModel(DeviceInfo.getInfo().getModel());
        ad.setOsVersion(DeviceInfo.getInfo().getOsVersion());
        ad.setManufacturer(DeviceInfo.getInfo().getManufacturer());
        ad.setLanguage(DeviceInfo.getInfo().getLanguage());
        ad.setScreenSize(DeviceInfo.getInfo().getScreenSize());
        ad.setSource(DeviceInfo.getInfo().getSource());
        // Install time is formatted only when it is present and positive; otherwise the field
        // keeps whatever AccountDetail starts with.
        if (DeviceInfo.getInfo().getInstallTime() != null && DeviceInfo.getInfo().getInstallTime() > 0) ad.setInstallTime(DateUtils.formatDateTime(DeviceInfo.getInfo().getInstallTime()));
        ad.setVersionCode(DeviceInfo.getInfo().getVersionCode());

        ad.setApiLevel(DeviceInfo.getInfo().getApiLevel());
        ad.setVirtualMachine(DeviceInfo.getInfo().isVirtualMachine());
        ad.setTimezone(DeviceInfo.getInfo().getTimezone());
        ad.setNetworkType(DeviceInfo.getInfo().getNetworkType());

        // Without a loaded remote config, the ip, the country_ip entry and the config object are
        // all left out.
        if (RemoteConfig.getConfig() != null){
            ad.setIp(RemoteConfig.getConfig().getIp());
            ad.getCountries().add("country_ip="+RemoteConfig.getConfig().getCountry());
            JSONObject config = JSON.parseObject(RemoteConfig.getConfig().getRawConfig());
            ad.setConfig(config);
        }

        // Country entries are "network=code" strings such as "max=US"; a null code becomes the
        // text "null" through string concatenation.
        ad.getCountries().add("max="+MaxAdManager.countryCode);
        ad.getCountries().add("topon="+TopOnAdManager.countryCode);
        ad.getCountries().add("iron="+IronSourceAds.country);

        // Each network is checked against its own threshold given here (400, 200, 500), and a
        // network over its limit is listed by name.
        if (AdManager.isShowLimitReached("max", 400)) ad.getLimitedNetworks().add("max");
        if (AdManager.isShowLimitReached("iron", 200)) ad.getLimitedNetworks().add("iron");
        if (AdManager.isShowLimitReached("topon", 500)) ad.getLimitedNetworks().add("topon");

        // For each ad type, max and iron are listed by fixed name when their manager reports an ad
        // ready. TopOn contributes the source key of its candidate instead, and only when a
        // candidate exists.
        if (MaxAdManager.isAdReady(YcSdkOversea.AD_TYPE.APPOPEN)) ad.getAppOpenNetworks().add("max");
        if (IronSourceAds.isAdReady(YcSdkOversea.AD_TYPE.APPOPEN)) ad.getAppOpenNetworks().add("iron");
        AdCandidate ac = TopOnAdManager.getAdByType(YcSdkOversea.AD_TYPE.APPOPEN);
        if (ac != null) ad.getAppOpenNetworks().add(ac.getSourceKey());
        if (MaxAdManager.isAdReady(YcSdkOversea.AD_TYPE.INTER)) ad.getInterNetworks().add("max");
        if (IronSourceAds.isAdReady(YcSdkOversea.AD_TYPE.INTER)) ad.getInterNetworks().add("iron");
        AdCandidate inac = TopOnAdManager.getAdByType(YcSdkOversea.AD_TYPE.INTER);
        if (inac != null) ad.getInterNetworks().add(inac.getSourceKey());
        if (MaxAdManager.isAdReady(YcSdkOversea.AD_TYPE.REWARD)) ad.getRewardNetworks().add("max");
        if (IronSourceAds.isAdReady(YcSdkOversea.AD_TYPE.REWARD)) ad.getRewardNetworks().add("iron");
        AdCandidate rac = TopOnAdManager.getAdByType(YcSdkOversea.AD_TYPE.REWARD);
        if (rac != null) ad.getRewardNetworks().add(rac.getSourceKey());

        // Counters cover max, iron and then every name in TopOnAdManager.excludedNetworks, in that
        // order; a name repeated there is reported twice. Each count becomes "name=count", for
        // example "max=12".
        List<String> ks = new ArrayList<>();
        ks.add("max");
        ks.add("iron");
        ks.addAll(TopOnAdManager.excludedNetworks);
        for (String net : ks) {
            long showCount = AdManager.getShowCount(net);
            long clickCount = AdManager.getClickCount(net);
            ad.getShowCounts().add(net+"="+showCount);
            ad.getClickCounts().add(net+"="+clickCount);
        }

        return ad.toString();
    }

    /**
     * Serialises the whole DeviceInfo JSON and encrypts it, whereas encryptPayload encrypts the
     * remote config text.
     */
    public static String encryptConfig(){
        JSONObject config = DeviceInfo.getInfo().toJson();
        String load = config.toJSONString();
        return CryptoUtil.encrypt(load);
    }

    /**
     * Builds the JSON text describing the current user and device. Session, user id and coin are
     * added only when logged in, ip and country only with a remote config, and each network's
     * country only after that manager reports it is initialised or ready.
     */
    public static String getUserInfoJson() {
        JSONObject object = new JSONObject();
        if (UserSession.isLoggedIn()) {
            object.put("session", PrefsStore.getString("session", null));
            object.put("user_id", UserSession.getUserId());
            object.put("coin", UserSession.getUser().getCoin());
        }
        object.put("yc_id", DeviceInfo.getInfo().getYcId());
        object.put("vn", DeviceInfo.getInfo().getVersionName());
        object.put("lang", DeviceInfo.getInfo().getLanguage());
        object.put("pkg", DeviceInfo.getInfo().getPackageName());
        object.put("source", DeviceInfo.getInfo().getSource());
        object.put("advertiser_id", DeviceInfo.getInfo().getAdvertiserId());
        if (RemoteConfig.getConfig() != null){
            object.put("ip", RemoteConfig.getConfig().getIp());
            object.put("country", RemoteConfig.getConfig().getCountry());
        }
        if (MaxAdManager.initialized) object.put("country_max", MaxAdManager.countryCode);
        if (TopOnAdManager.sdkReady) object.put("country_topon", TopOnAdManager.countryCode);
        if (IronSourceAds.initialized) object.put("country_iron", IronSourceAds.country);
        return object.toJSONString();
    }

    /**
     * Sends an app-local broadcast with no extras; only receivers registered through
     * LocalBroadcastManager for this action receive it.
     */
    public static void sendUserInfoUpdate() {
        Intent intent = new Intent("com.garrimex.base.USER_INFO_UPDATE");
        LocalBroadcastManager.getInstance(YcSdkHelper.getAppContext()).sendBroadcast(intent);
    }

    /**
     * Uses the static context for both the clipboard service and the confirmation toast, so it
     * works from any screen once init has run; the clip label is always "text".
     */
    public static void copyToClipboard(String text) {
        ClipData clipData = ClipData.newPlainText("text", text);
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(clipData);
        Toast.makeText(context, "Copy success", Toast.LENGTH_SHORT).show();
    }

    /**
     * Among activities that can handle the market URI, picks the one in the Play Store package,
     * targets it explicitly and returns true. If none matches, for example when that store app is
     * absent, it opens the web details page instead and returns false. NEW_TASK is set on both
     * paths because the context may not be an Activity; showUpdateDialog passes the static context
     * here.
     */
    public static boolean openStoreListing(Context context, String updatePkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + updatePkg));
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> apps = packageManager.queryIntentActivities(intent, 0);
        boolean exist = false;
        for (ResolveInfo app : apps) {
            // 查找包名为Google Play的Activity
            if (app.activityInfo.applicationInfo.packageName.equals("com.android.vending")) {
                ActivityInfo activity = app.activityInfo;
                ComponentName componentName = new ComponentName(activity.applicationInfo.packageName, activity.name);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.setComponent(componentName);
                context.startActivity(intent);
                exist = true;
                break;
            }
        }
        if (!exist) {
            Intent web = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=" + updatePkg));
            web.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(web);
            return false;
        }
        return true;
    }

    /**
     * Order matters here. The context is stored first because the later steps read it, prefs are
     * opened before the user is restored from them, and the restored user supplies the country
     * code, or null without a user. Debug logging is set only after Bootstrap and AdjustReporter
     * have started, and an empty server client id is logged without stopping init. Cached remote
     * config and ad config load last, then the yc_init event is reported.
     */
    public static void init(Context context, YcSdkOverseaConfig config) {
        YcSdkHelper.context = context;
        PrefsStore.getPrefs(YcSdkHelper.context);
        UserSession.restoreUser();
        RemoteConfig.init();
        DeviceInfo.fillVirtualMachineInfo(YcSdkHelper.context);
        DeviceInfo.setCountryCode(UserSession.getUser() == null ? null : UserSession.getUser().getCountryCode());
        Bootstrap.start();
        AdjustReporter.startAdjustIfIdKnown();
        LogUtil.setDebug(config.isDebug());
        if (TextUtils.isEmpty(config.getServer_client_id())) {
            LogUtil.error("serverClientId is empty");
        }
        DeviceInfo.setAppSource(config.getSource());
        DeviceInfo.setSessionId(config.getLogin_type());
        RemoteConfig.loadCache();
        AdManager.loadConfig();
        EventReporter.reportEvent("yc_init", 1, null);
    }

    /**
     * The single accountId fills the nickname, open, union and code fields alike. On reply the
     * loading indicator is hidden, the reply is stored as the session's user, as the Google login
     * stores it, and the listener receives the inner "result" object, or null when the reply has
     * no body.
     */
    public static void bindThirdPartyAccount(String accountId, YcResultListener listener) {
        ThirdPartyAccount account = new ThirdPartyAccount();
        account.setThirdParty(DeviceInfo.getInfo().getSource());
        account.setNickname(accountId);
        account.setOpenId(accountId);
        account.setUnionId(accountId);
        account.setCode(accountId);
        account.setDevice(DeviceInfo.getInfo().toString());
        ServerApi.login(account, (code, result) -> {
            LoadingDialog.dismissDialog();
            // String.valueOf turns a null reply into the text "null", and that text is what
            // setUserFromJson receives.
            UserSession.setUserFromJson(String.valueOf(result));
            listener.finish(code, result == null ? null : result.getJSONObject("result"));
        });
    }

    /**
     * Fetches update information through sendNetworkState. With type 0 the data is only reported.
     * With type 1 the dialog is also skipped when the offered version is the one the user
     * dismissed and it is not forced. Any other type always shows the dialog. The listener gets
     * SUCCESS with the data as soon as the dialog is posted, not after the user answers; a failed
     * call or a reply without "result" gives NO_DATA with an empty object.
     */
    public static void checkUpdate(Activity activity, int type, YcResultListener listener) {
        ServerApi.sendNetworkState((code, result) -> {
            if (YcResultListener.CodeEnum.SUCCESS.equals(code) && result != null && result.getJSONObject("result") != null) {
                JSONObject data = result.getJSONObject("result");
                String url = data.getString("url");
                String version = data.getString("version");
                // Example: empty content, installed 1.2.0 and offered 1.3.0 give the message "Fix
                // Bug\nv1.2.0 -> v1.3.0".
                String text = TextUtils.isEmpty(data.getString("content")) ? "Fix Bug" : data.getString("content");
                // The update is forced only when "force" is present and equals 1. A 0, any other
                // number or a missing key leaves it optional, which is also what lets the ignore
                // check below apply.
                boolean isForce = data.containsKey("force") && data.getInteger("force") != null && data.getInteger("force") == 1;
                StringBuilder content = new StringBuilder();
                content.append(text);
                content.append("\nv")
                        .append(DeviceInfo.getInfo().getVersionName())
                        .append(" -> v")
                        .append(version);
                if (type == 0) {
                    // 返回更新信息，不弹窗
                    listener.finish(YcResultListener.CodeEnum.SUCCESS, data);
                    return;
                } else if (type == 1 && !isForce && PrefsStore.getString("ignore_version", "").equals(version)) {
                    // 忽略该版本
                    listener.finish(YcResultListener.CodeEnum.SUCCESS, data);
                    return;
                }
                // The reply callback may arrive off the main thread, and dialogs must be created
                // on it, hence the runOnUiThread hop.
                if (Looper.getMainLooper().isCurrentThread()) {
                    YcSdkHelper.showUpdateDialog(activity, url, version, content.toString(), isForce);
                } else {
                    activity.runOnUiThread(() -> YcSdkHelper.showUpdateDialog(activity, url, version, content.toString(), isForce));
                }
                listener.finish(YcResultListener.CodeEnum.SUCCESS, data);
            } else {
                listener.finish(YcResultListener.CodeEnum.NO_DATA, new JSONObject());
            }
        });
    }

    /**
     * The dialog ignores back presses and outside taps; when force is true it has no Cancel
     * button, so Update is the only choice.
     */
    public static void showUpdateDialog(Activity activity, String url, String version, String message, boolean force) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("New Version");
        builder.setMessage(message);
        // Cancel records the version under "ignore_version", which checkUpdate with type 1
        // compares against later offers.
        if (!force) builder.setNegativeButton("Cancel", (dialogInterface, i) -> {
            PrefsStore.putString("ignore_version", version);
            try {
                // Writing true into Dialog's private mShowing flag lets the cancel that follows
                // close the dialog normally, even if Update cleared the flag earlier.
                Field field = dialogInterface.getClass().getSuperclass().getDeclaredField("mShowing");
                field.setAccessible(true);
                field.set(dialogInterface, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
            dialogInterface.cancel();
        });
        builder.setPositiveButton("Update", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                try {
                    // Clearing mShowing makes the automatic dismiss after a button click do
                    // nothing, so the dialog stays on screen after Update. If the reflective
                    // lookup throws, the exception is only printed and the dialog closes as usual.
                    Field field = dialogInterface.getClass().getSuperclass().getDeclaredField("mShowing");
                    field.setAccessible(true);
                    field.set(dialogInterface, false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (url.startsWith("market://details?id=")) {
                    String updatePkg = url.replace("market://details?id=", "");
                    openStoreListing(getContext(), updatePkg);
                } else if (!url.endsWith(".apk")) {
                    Intent intent = new Intent("android.intent.action.VIEW", Uri.parse(url));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    getContext().startActivity(intent);
                }
            }
        });
        AlertDialog alertDialog = builder.create();
        alertDialog.setCancelable(false);
        alertDialog.show();
    }

    /**
     * Shows a centred tip dialog built from the dialog_tip layout. The cancel button appears only
     * when isCopy is true and, like confirm, it just dismisses the dialog. The window is 100
     * pixels narrower than the screen, for example 980 on a 1080-pixel display.
     */
    public static void showTipDialog(Activity activity, String title, String message, boolean isCopy) {
        final Dialog dialog = new Dialog(activity);
        dialog.setCancelable(false);
        View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_tip, null);
        TextView dialogTitle = dialogView.findViewById(R.id.tv_title);
        TextView dialogMessage = dialogView.findViewById(R.id.tv_message);
        TextView dialogCancel = dialogView.findViewById(R.id.tv_cancel);
        TextView dialogConfirm = dialogView.findViewById(R.id.tv_confirm);
        dialogTitle.setText(title);
        dialogMessage.setText(message);
        dialogMessage.setTextIsSelectable(true);
        dialogCancel.setText(activity.getString(R.string.cancel));
        dialogConfirm.setText(activity.getString(R.string.confirm));
        dialogCancel.setVisibility(View.GONE);
        if (isCopy) {
            dialogCancel.setVisibility(View.VISIBLE);
        } else {
            dialogCancel.setVisibility(View.GONE);
        }
        dialogConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialogCancel.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.setContentView(dialogView);
        // 美化Dialog
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // A transparent window background removes the default dialog frame behind the inflated
            // layout.
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.dimAmount = 0.7f; // 背景暗度
            // 设置宽高
            Resources resources = activity.getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            lp.width = displayMetrics.widthPixels - 100;
            dialogWindow.setAttributes(lp);
        }
        dialog.show();
    }

    /**
     * For SUCCESS it returns false and shows nothing; any other code shows an error dialog and
     * returns true, so callers can stop on true. The message is the code's own text, replaced by
     * the server's "msg" only for OTHER_ERROR replies that carry that key.
     */
    public static boolean showErrorIfFailed(Activity activity, YcResultListener.CodeEnum code, JSONObject result) {
        if (YcResultListener.CodeEnum.SUCCESS.equals(code)) {
            return false;
        }
        JSONObject payload = new JSONObject();
        payload.put("client_error_code", code.getCode());
        payload.put("client_error_msg", code.getMessage());
        String content = code.getMessage();
        // Server fields are merged after the client_error entries, so a server key with the same
        // name overwrites them.
        if (YcResultListener.CodeEnum.OTHER_ERROR.equals(code) && result != null && result.containsKey("msg")) {
            Set<String> keySet = result.keySet();
            for (String key : keySet) {
                Object o = result.get(key);
                payload.put(key, o);
            }
            content = result.getString("msg");
        }
        final Dialog dialog = new Dialog(activity);
        dialog.setCancelable(false);
        View dialogView = activity.getLayoutInflater().inflate(R.layout.dialog_tip, null);
        TextView dialogTitle = dialogView.findViewById(R.id.tv_title);
        TextView dialogMessage = dialogView.findViewById(R.id.tv_message);
        TextView dialogCancel = dialogView.findViewById(R.id.tv_cancel);
        TextView dialogConfirm = dialogView.findViewById(R.id.tv_confirm);
        dialogTitle.setText("ERROR["+code.getCode()+"]");
        dialogMessage.setText(content);
        dialogMessage.setTextIsSelectable(true);
        // The left button copies the message and leaves the dialog open; only OK dismisses it.
        dialogCancel.setText(activity.getString(R.string.copy_it));
        dialogConfirm.setText("OK");
        dialogCancel.setVisibility(View.VISIBLE);
        dialogConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // content is reassigned above, so the lambda needs this effectively final copy.
        String copyText = content;
        dialogCancel.setOnClickListener(v -> {
            copyToClipboard(copyText);
        });
        dialog.setContentView(dialogView);
        // 美化Dialog
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.dimAmount = 0.7f; // 背景暗度
            // 设置宽高
            Resources resources = activity.getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            lp.width = displayMetrics.widthPixels - 100;
            dialogWindow.setAttributes(lp);
        }
        dialog.show();
        return true;
    }

    /**
     * requireNonNull fails fast on a null activity before any view work. The user id and coin
     * lines appear only for a logged-in user and are hidden otherwise. This dialog stays
     * cancelable with the back key and blocks only outside touches, and its window is 200 pixels
     * narrower than the screen.
     */
    public static void showMaintenanceDialog(Activity activity) {
        final Dialog dialog = new Dialog(Objects.requireNonNull(activity));
        View layout = activity.getLayoutInflater().inflate(R.layout.view_maintenance, null);
        TextView userIdText = layout.findViewById(R.id.text_maintenance_user_id);
        TextView coinText = layout.findViewById(R.id.text_maintenance_coin);
        Button copyBtn = layout.findViewById(R.id.btn_maintenance_copy);
        Button goBtn = layout.findViewById(R.id.btn_maintenance_go);
        if (UserSession.isLoggedIn()) {
            userIdText.setText(getAppContext().getString(R.string.maintenance_user_id) + UserSession.getUserId());
            coinText.setText(getAppContext().getString(R.string.maintenance_coin) + UserSession.getUser().getCoin());
        } else {
            userIdText.setVisibility(View.GONE);
            coinText.setVisibility(View.GONE);
        }
        copyBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies whatever id UserSession returns, even when the id line is hidden for a
                // signed-out user.
                copyToClipboard(UserSession.getUserId());
            }
        });
        goBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started from the activity itself, so no NEW_TASK flag is set here.
                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://m.appsite.example/pages/recommend"));
                activity.startActivity(intent);
            }
        });
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(layout);
        // 美化Dialog
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawableResource(android.R.color.transparent);
            WindowManager.LayoutParams lp = dialogWindow.getAttributes();
            lp.gravity = Gravity.CENTER;
            lp.dimAmount = 0.7f; // 背景暗度
            // 设置宽高
            Resources resources = activity.getResources();
            DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            lp.width = displayMetrics.widthPixels - 200;
            dialogWindow.setAttributes(lp);
        }
        dialog.show();
    }

    /**
     * The Google button dismisses the dialog before handing the same listener to
     * YcSdkOversea.login. Closing only dismisses and never calls the listener, so a caller gets no
     * result when the user closes the dialog.
     */
    public static void showLoginDialog(Context context, YcResultListener listener) {
        final Dialog dialog = new Dialog(context);
        dialog.setCancelable(false);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.view_login, null);
        LinearLayout loginWithGoogle = dialogView.findViewById(R.id.btn_login_with_google);
        loginWithGoogle.setOnClickListener(v -> {
            dialog.dismiss();
            YcSdkOversea.login(context, listener);
        });
        Button closeBtn = dialogView.findViewById(R.id.dialog_close);
        closeBtn.setOnClickListener(v -> {
            dialog.dismiss();
        });
        dialog.setContentView(dialogView);
        // 美化Dialog
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            // Attributes are copied into a new LayoutParams so that only width and height change
            // to wrap the content.
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialogWindow.getAttributes());
            lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
            lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogWindow.setAttributes(lp);
        }
        dialog.show();
    }

    /**
     * coin must be a decimal integer string, because Integer.parseInt throws NumberFormatException
     * for text such as "" or "12.5".
     */
    public static void showRewardTip(Activity activity, String coin) {
        Log.i("yc_base_oversea", "showRewardTip: " + coin);
        final Dialog dialog = new Dialog(activity);
        dialog.setCancelable(false);
        View dialogView = LayoutInflater.from(activity).inflate(R.layout.view_reward_tip, null);
        MultiScrollNumber scrollNumber = dialogView.findViewById(R.id.scroll_number);
        // 颜色
        scrollNumber.setTextColors(new int[]{R.color.white, R.color.white, R.color.white, R.color.white,
                R.color.white, R.color.white, R.color.white, R.color.white});
        // 字体大小
        scrollNumber.setTextSize(32);
        // coin
        scrollNumber.setNumber(Integer.parseInt(coin));
        // 滚动时间
        scrollNumber.setScrollVelocity(20);
        // Both ad buttons run the same flow. Each dismisses the dialog and shows a reward ad under
        // placement "more". On success it refreshes local user info on the UI thread and chains
        // another reward tip for the coin in the ad result. Not-filled, timeout, loading and
        // showing codes give a retry toast; other codes pass silently.
        Button adOther = dialogView.findViewById(R.id.dialog_ad_other);
        adOther.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                YcSdkOversea.showRewardAd(activity, "more", (res, ext) -> {
                    if (YcResultListener.CodeEnum.AD_SUCCESS.equals(res)) {
                        activity.runOnUiThread(() -> YcSdkOversea.getUserInfoLocal());
                        YcSdkOversea.showRewardTip(activity, String.valueOf(ext.getLong("coin")));
                    } else if (YcResultListener.CodeEnum.AD_NOT_FILL.equals(res) || YcResultListener.CodeEnum.AD_TIMEOUT.equals(res) || YcResultListener.CodeEnum.AD_LOADING.equals(res) || YcResultListener.CodeEnum.AD_SHOWING.equals(res)) {
                        Toast.makeText(activity, "Please try again later", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        LinearLayout ad = dialogView.findViewById(R.id.dialog_ad);
        ad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                YcSdkOversea.showRewardAd(activity, "more", (res, ext) -> {
                    if (YcResultListener.CodeEnum.AD_SUCCESS.equals(res)) {
                        activity.runOnUiThread(() -> YcSdkOversea.getUserInfoLocal());
                        YcSdkOversea.showRewardTip(activity, String.valueOf(ext.getLong("coin")));
                    } else if (YcResultListener.CodeEnum.AD_NOT_FILL.equals(res) || YcResultListener.CodeEnum.AD_TIMEOUT.equals(res) || YcResultListener.CodeEnum.AD_LOADING.equals(res) || YcResultListener.CodeEnum.AD_SHOWING.equals(res)) {
                        Toast.makeText(activity, "Please try again later", Toast.LENGTH_SHORT).show();
                    }
                });
            }
        });
        Button btn = dialogView.findViewById(R.id.dialog_close);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // 美化Dialog
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            WindowManager.LayoutParams lp = new WindowManager.LayoutParams();
            lp.copyFrom(dialogWindow.getAttributes());
            lp.width = LinearLayout.LayoutParams.WRAP_CONTENT;
            lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialogWindow.setAttributes(lp);
            dialog.setContentView(dialogView);
            Handler handler = new Handler();
            handler.postDelayed(() -> dialog.show(), 500);
        }
    }

    /**
     * The dialog is shown at once with the inflated defaults while the server query runs. The
     * reply fills jsonObject, and the button handlers read it when tapped, so a tap before the
     * reply sees no status and goes on to the readiness check or launch.
     */
    public static void showOfferWall(Context context) {
        final Dialog dialog = new Dialog(context);
        View dialogView = LayoutInflater.from(context).inflate(R.layout.view_offer_wall, null);
        TextView offerwall_null_data = dialogView.findViewById(R.id.dialog_offerwall_null_data);
        LinearLayout offerwall_list = dialogView.findViewById(R.id.dialog_offerwall_view_list);
        RelativeLayout offerwall_tapjoy = dialogView.findViewById(R.id.dialog_offerwall_tapjoy);
        RelativeLayout offerwall_tyr = dialogView.findViewById(R.id.dialog_offerwall_tyr);
        RelativeLayout offerwall_okspin = dialogView.findViewById(R.id.dialog_offerwall_okspin);
        JSONObject jsonObject = new JSONObject();
        // Bound to the main looper because the reply callback may run on another thread, and
        // visibility changes must run on the UI thread.
        Handler handler = new Handler(Looper.getMainLooper());
        ServerApi.getOfferWall((code, result) -> {
            if (YcResultListener.CodeEnum.SUCCESS.equals(code)) {
                JSONObject data = result == null ? null : result.getJSONObject("result");
                // A failed call, a body that is not JSON or a missing "result" leaves the views exactly
                // as inflated.
                if (data == null) return;
                // Every value is stored as a string, so a numeric 0 in the reply matches "0"
                // below.
                for (String key : data.keySet()) {
                    String value = data.getString(key);
                    jsonObject.put(key, value);
                }
                handler.post(() -> {
                    offerwall_null_data.setVisibility(View.GONE);
                    offerwall_list.setVisibility(View.VISIBLE);
                    // 设置视图可见性
                    boolean isError = true;
                    // Any status other than "0", including a missing key, shows that entry; when
                    // all three are "0" the empty-state text comes back. Example: tapjoy 1, tyr 0
                    // and okspin 2 show the first and last rows.
                    if (!"0".equals(jsonObject.getString("tapjoy"))) {
                        isError = false;
                        offerwall_tapjoy.setVisibility(View.VISIBLE);
                    }
                    if (!"0".equals(jsonObject.getString("tyr"))) {
                        isError = false;
                        offerwall_tyr.setVisibility(View.VISIBLE);
                    }
                    if (!"0".equals(jsonObject.getString("okspin"))) {
                        isError = false;
                        offerwall_okspin.setVisibility(View.VISIBLE);
                    }
                    if (isError) {
                        offerwall_null_data.setVisibility(View.VISIBLE);
                        offerwall_list.setVisibility(View.GONE);
                    }
                });
            }
        });
        // OfferWall
        Button offerwall_tapjoy_btn = dialogView.findViewById(R.id.dialog_offerwall_tapjoy_btn);
        offerwall_tapjoy_btn.setOnClickListener(v -> {
            // Statuses "2" and "3" only show a toast; any other status, including none yet, goes
            // on to the placement check.
            if ("2".equals(jsonObject.getString("tapjoy"))) {
                Toast.makeText(getAppContext(), "Please come back tomorrow", Toast.LENGTH_SHORT).show();
                return;
            } else if ("3".equals(jsonObject.getString("tapjoy"))) {
                Toast.makeText(getAppContext(), "Please contact us", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!TapjoyOfferwall.isPlacementReady()) {
                Toast.makeText(getAppContext(), "Please try again later", Toast.LENGTH_SHORT).show();
                return;
            }
            TapjoyOfferwall.showOfferwall();
        });
        Button offerwall_tyr_btn = dialogView.findViewById(R.id.dialog_offerwall_tyr_btn);
        offerwall_tyr_btn.setOnClickListener(v -> {
            if ("2".equals(jsonObject.getString("tyr"))) {
                Toast.makeText(getAppContext(), "Please come back tomorrow", Toast.LENGTH_SHORT).show();
                return;
            } else if ("3".equals(jsonObject.getString("tyr"))) {
                Toast.makeText(getAppContext(), "Please contact us", Toast.LENGTH_SHORT).show();
                return;
            }
            // This entry has no readiness check, so any status other than "2" or "3" goes straight
            // to trackShow.
            TyrAdHelper.trackShow();
        });
        Button offerwall_okspin_btn = dialogView.findViewById(R.id.dialog_offerwall_okspin_btn);
        offerwall_okspin_btn.setOnClickListener(v -> {
            if ("2".equals(jsonObject.getString("okspin"))) {
                Toast.makeText(getAppContext(), "Please come back tomorrow", Toast.LENGTH_SHORT).show();
                return;
            } else if ("3".equals(jsonObject.getString("okspin"))) {
                Toast.makeText(getAppContext(), "Please contact us", Toast.LENGTH_SHORT).show();
                return;
            }
            if (!DorrezoAdManager.isReady()) {
                Toast.makeText(getAppContext(), "Please try again later", Toast.LENGTH_SHORT).show();
                return;
            }
            DorrezoAdManager.showInteractive("offerwall");
        });
        // dialog_close
        Button closeBtn = dialogView.findViewById(R.id.dialog_offerwall_close_btn);
        // Starts a user reload whose reply is ignored here, then closes without waiting for it.
        closeBtn.setOnClickListener(v -> {
            UserSession.loadUser((userCode, response) -> {
            });
            dialog.dismiss();
        });
        // Dialog 样式
        dialog.setContentView(dialogView);
        // Only the background is changed; size, gravity and dim stay at the theme defaults, unlike
        // the dialogs above.
        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        dialog.show();
    }

    /**
     * Returns the live list, which is null until loadWithdrawMethods runs; the getters below
     * follow the same rule for their own loaders.
     */
    public static List<WithdrawMethod> getWithdrawMethods() {
        return withdrawMethods;
    }

    public static List<WithdrawRecord> getWithdrawRecords() {
        return withdrawRecords;
    }

    public static List<MessageInfo> getMessages() {
        return messages;
    }

    public static List<BannerMediaItem> getMediaItems() {
        return mediaItems;
    }

    public static List<AdOffer> getAdOffers() {
        return adOffers;
    }

}
