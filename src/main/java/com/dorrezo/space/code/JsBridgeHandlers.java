package com.dorrezo.space.code;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.dorrezo.space.AdSize;
import com.dorrezo.space.common.BaseConstants;
import com.dorrezo.space.common.util.ContextUtils;
import com.dorrezo.space.common.util.ConvertUtils;
import com.dorrezo.space.common.util.DeviceUtils;
import com.dorrezo.space.common.util.ExecutorUtils;
import com.dorrezo.space.common.util.Gzip;
import com.dorrezo.space.common.util.PermissionManager;
import com.dorrezo.space.common.util.RequestManager;
import com.dorrezo.space.common.util.RomUtils;
import com.dorrezo.space.common.util.SPUtil;
import com.dorrezo.space.common.util.ScreenUtils;
import com.dorrezo.space.common.util.http.HttpResponse;
import com.dorrezo.space.common.util.log.DevLog;
import com.dorrezo.space.common.util.log.LogSettings;
import com.dorrezo.space.component.GService;
import com.dorrezo.space.component.DorrezoSecActivity;
import com.dorrezo.space.component.DorrezoWebActivity;
import com.dorrezo.space.web.BaseWebController;
import com.dorrezo.space.web.JsMethods;
import com.dorrezo.space.web.utils.WebUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Core business logic for JavaScript ↔ Native bridge.
 * <p>
 * Contains all JS callback handlers including HTTP requests, file downloads,
 * device info, installed app queries, vibration, share, WebView lifecycle,
 * shake detection, and more.
 * </p>
 */
public class JsBridgeHandlers {

    public static void getActivePlacement(BaseWebController webController, JSONObject json, String jsCallBack) {
        InitConfig response = InitManager.InitManagerHolder.INSTANCE.config;
        Map<String, PlacementConfig> placements = null;
        if (response != null) {
            placements = response.placements;
        }
        if (placements == null) {
            placements = Collections.emptyMap();
        }
        String pId = "";
        if (placements != null && !placements.isEmpty()) {
            for (Map.Entry<String, PlacementConfig> entry : placements.entrySet()) {
                PlacementConfig config = entry.getValue();
                if (config != null) {
                    if (config.status == 1) {
                        pId = config.id;
                        break;
                    }
                }
            }
        }
        WebUtils.invokeSuccess(webController, jsCallBack, pId);
    }

    public static void runInBackground(BaseWebController webController, JSONObject json, String jsCallBack) {
        JSONObject param = json.optJSONObject("param");
        if (param == null) {
            WebUtils.invokeFailed(webController, jsCallBack);
            return;
        }
        ExecutorUtils.execute(() -> startGService(param, webController, jsCallBack));
    }

    public static void sendHttpRequest(BaseWebController webController, JSONObject json, String jsCallBack) {
        JSONObject param = json.optJSONObject("param");
        String url = param.optString("url");
        String method = param.optString("method");
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(method)) {
            WebUtils.invokeFailed(webController, jsCallBack);
            return;
        }
        ExecutorUtils.execute(() -> doHttpRequest(param, url, method, webController, jsCallBack));
    }

    public static void downloadFiles(BaseWebController webController, JSONObject json, String jsCallBack) {
        JSONObject param = json.optJSONObject("param");
        JSONArray files = param.optJSONArray("files");
        FileDownloader.download(files, urls -> {
            if (urls == null) {
                WebUtils.invokeFailed(webController, jsCallBack);
            } else {
                WebUtils.invokeSuccess(webController, jsCallBack, urls);
            }
        });
    }

    public static void getDownloadTasks(BaseWebController webController, JSONObject json, String jsCallBack) {
        JSONObject param = json.optJSONObject("param");
        ArrayList<String> keys = (ArrayList<String>) DownloadTaskType.DownloadTaskTypeHolder.INSTANCE.getKeys();
        JSONArray ary;
        if (keys.isEmpty()) {
            ary = null;
        } else {
            JSONArray fields = param.optJSONArray("fields");
            JSONArray statuses = param.optJSONArray("status");
            ary = new JSONArray();
            int size = keys.size();
            for (int i = 0; i < size; i++) {
                String key = keys.get(i);
                KeyValueStore store = DownloadTaskType.DownloadTaskTypeHolder.INSTANCE;
                String value = store.getValue(key, String.class);
                if (!TextUtils.isEmpty(value)) {
                    DownloadInfo downloadInfo = new DownloadInfo(Uri.decode(value));
                    if (TextUtils.isEmpty(downloadInfo.url)) {
                        // records without a url are stale
                        store.remove(key);
                    } else if (statuses != null && statuses.length() != 0) {
                        int length = statuses.length();
                        for (int j = 0; j < length; j++) {
                            if (statuses.optInt(j) == downloadInfo.status) {
                                ary.put(downloadInfo.toJson(fields));
                            }
                        }
                    } else {
                        ary.put(downloadInfo.toJson(fields));
                    }
                }
            }
        }
        if (ary == null) {
            WebUtils.invokeFailed(webController, jsCallBack);
        } else {
            WebUtils.invokeSuccess(webController, jsCallBack, ary);
        }
    }

    public static void vibratePattern(BaseWebController webController, JSONObject json, String jsCallBack) {
        JSONObject param = json.optJSONObject("param");
        JSONArray dur = param.optJSONArray("dur");
        if (dur != null) {
            long[] durLong = new long[dur.length()];
            for (int i = 0; i < dur.length(); i++) {
                durLong[i] = dur.optLong(i);
            }
            int repeat = param.optInt("repeat");
            DeviceUtils.vibrate(ContextUtils.getApplication(), durLong, repeat);
            WebUtils.invokeSuccess(webController, jsCallBack, "");
        } else {
            WebUtils.invokeFailed(webController, jsCallBack);
        }
    }

    public static void cancelVibrate(BaseWebController webController, JSONObject json, String jsCallBack) {
        DeviceUtils.cancelVibrate(ContextUtils.getApplication());
        WebUtils.invokeSuccess(webController, jsCallBack, "");
    }

    public static void startShakeListener(BaseWebController webController, JSONObject json, String jsCallBack) {
        SensorShakeDetector detector = SensorShakeDetector.SensorDetectorHolder.INSTANCE;

        if ((webController == null ? null : detector.controllers.get(webController)) != null) {
            WebUtils.invokeSuccess(webController, jsCallBack, "");
            return;
        }

        Context context = ContextUtils.getApplication();
        JSONObject param = json.optJSONObject("param");
        int sensor = 0;
        int interval = 0;
        if (param != null) {
            sensor = param.optInt("sensor");
            interval = param.optInt("interval");
        }

        SensorShakeDetector.ShakeCallback control = () -> WebUtils.reportWvEvent(webController, "wv.shake");
        if (webController != null) {
            detector.controllers.put(webController, control);
        }

        if (!detector.registered) {
            if (sensor > 0) {
                detector.threshold = sensor;
            }
            if (interval > 0) {
                detector.intervalMs = interval;
            }
            if (detector.sensor == null) {
                try {
                    detector.sensorManager = (SensorManager) context.getApplicationContext()
                            .getSystemService(Context.SENSOR_SERVICE);
                    detector.sensor = detector.sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
                } catch (Exception e) {
                    DevLog.logE(SensorShakeDetector.LOG_TAG + " register exception: " + e.getMessage());
                }
            }
            detector.sensorManager.registerListener(detector, detector.sensor,
                    SensorManager.SENSOR_DELAY_NORMAL);
            detector.registered = true;
        }
        WebUtils.invokeSuccess(webController, jsCallBack, "");
    }

    public static void notifyUserInteraction(BaseWebController webController, JSONObject json, String jsCallBack) {
        String pId = json.optString("param");
        CallbackDispatcher.notifyUserInteraction(((PlacementWebController) webController).placementId, pId);
        WebUtils.invokeSuccess(webController, jsCallBack, null);
    }

    public static void stopShakeListener(BaseWebController webController, JSONObject json, String jsCallBack) {
        SensorShakeDetector.SensorDetectorHolder.INSTANCE.removeController(webController);
        WebUtils.invokeSuccess(webController, jsCallBack, "");
    }

    public static void getDeviceId(BaseWebController webController, JSONObject json, String jsCallBack) {
        try {
            JSONObject params = ApiRequestBuilder.buildBaseParams();
            WebUtils.invokeSuccess(webController, jsCallBack, params);
        } catch (Exception e) {
            WebUtils.invokeFailed(webController, jsCallBack);
        }
    }

    public static void checkPermissions(BaseWebController webController, JSONObject json, String jsCallBack) {
        JSONArray ps = json.optJSONArray("param");
        Context context = webController.getWebView().getContext();
        JSONArray array = new JSONArray();
        try {
            int count = ps.length();
            for (int i = 0; i < count; i++) {
                String permission = ps.optString(i);
                boolean has;
                if (TextUtils.equals(permission, "android.permission.PACKAGE_USAGE_STATS")) {
                    has = PermissionManager.getInstance().hasUsagePermission(context);
                } else {
                    has = PermissionManager.getInstance().hasPermission(context, permission);
                }
                if (!has) {
                    array.put(permission);
                }
            }
        } catch (Exception ignored) {
            WebUtils.invokeFailed(webController, jsCallBack);
            return;
        }
        WebUtils.invokeSuccess(webController, jsCallBack, array);
    }

    public static void requestPermission(BaseWebController webController, JSONObject json, String jsCallBack) {
        String permission = json.optString("param");
        if (TextUtils.isEmpty(permission)) {
            WebUtils.invokeFailed(webController, jsCallBack);
            return;
        }

        ErrorReporter owner = ((PlacementWebController) webController).owner;
        if (owner != null) {
            ActivityPlacement activityAd = (ActivityPlacement) owner;
            boolean useSetting = TextUtils.equals(permission, "android.permission.PACKAGE_USAGE_STATS");
            if (useSetting) {
                Context context = activityAd.context;
                Intent intent = new Intent("android.settings.USAGE_ACCESS_SETTINGS");
                if (Build.VERSION.SDK_INT >= 29) {
                    Uri fromParts = Uri.fromParts(
                            "package", context.getPackageName(), null);
                    intent.setData(fromParts);
                }
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                        | Intent.FLAG_ACTIVITY_NEW_TASK
                        | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                try {
                    context.startActivity(intent);
                } catch (Throwable throwable) {
                    intent = new Intent();
                    ComponentName componentName = new ComponentName("com.android.settings",
                            "com.android.settings.SubSettings");
                    intent.setComponent(componentName);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                            | Intent.FLAG_ACTIVITY_NEW_TASK
                            | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    try {
                        context.startActivity(intent);
                    } catch (Throwable throwable1) {
                        intent = new Intent();
                        ComponentName componentName1 = new ComponentName("com.android.settings",
                                "com.android.settings.Settings$SecuritySettingsActivity");
                        intent.setComponent(componentName1);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NO_HISTORY
                                | Intent.FLAG_ACTIVITY_NEW_TASK
                                | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intent);
                    }
                }
            } else {
                PermissionManager permissionManager = PermissionManager.getInstance();
                permissionManager.grantPermission(activityAd.context, permission,
                        10000001);
            }
        }
        WebUtils.invokeSuccess(webController, jsCallBack, null);
    }

    public static void shareContent(BaseWebController webController, JSONObject json, String jsCallBack) {
        ExecutorUtils.execute(() -> {
            try {
                ShareHelper.shareFromJson(json);
                WebUtils.invokeSuccess(webController, jsCallBack, "");
            } catch (Throwable e) {
                DevLog.logE(StringUtils.concat("\u02bb\u02bf", " share error, error: ").append(e.getMessage()).toString());
                WebUtils.invokeFailed(webController, jsCallBack);
            }
        });
    }

    public static void openLink(BaseWebController webController, JSONObject json, String jsCallBack) {
        String string = json.optString("param");
        PlacementWebController controller = (PlacementWebController) webController;
        if (!TextUtils.isEmpty(string)) {
            IntentLauncher.launchSecPage(0,
                    controller.placementId, string);
        }
        if (controller.useAltUrl) {
            CallbackDispatcher.notifyIconClick(controller.placementId);
        }
        WebUtils.invokeSuccess(webController, jsCallBack, null);
    }

    public static void clearDownload(BaseWebController webController, JSONObject json, String jsCallBack) {
        String pId = json.optString("param");
        if (TextUtils.isEmpty(pId)) {
            WebUtils.invokeFailed(webController, jsCallBack);
        } else {
            DownloadInfo downloadInfo = ApkDownloadManager.getDownloadInfo(pId);
            if (downloadInfo != null && downloadInfo.status == 1) {
                File file = new File(downloadInfo.filePath);
                if (file.exists()) {
                    FileCleaner.delete(file);
                } else {
                    DownloadTaskType.DownloadTaskTypeHolder.INSTANCE.remove(pId);
                }
            }
            WebUtils.invokeSuccess(webController, jsCallBack, "");
        }
    }

    public static void getPlacementInfo(BaseWebController webController, JSONObject json, String jsCallBack) {
        String pid = ((PlacementWebController) webController).placementId;
        JSONObject jsonObject = null;
        try {
            PlacementConfig config = null;
            if (!TextUtils.isEmpty(pid)) {
                InitConfig response = InitManager.InitManagerHolder.INSTANCE.config;
                if (response != null) {
                    Map<String, PlacementConfig> placements = response.placements;
                    if (placements != null) {
                        config = placements.get(pid);
                    }
                }
            }
            if (config != null) {
                String configJson = config.configJson;
                JSONObject configObject = new JSONObject(configJson);
                AdSize adSize = (AdSize) IconManager.iconSizes.get(pid);
                if (adSize != null && adSize != AdSize.INVALID) {
                    String format = adSize.format();
                    configObject.put("adsize", format);
                }
                jsonObject = configObject;
            }
        } catch (JSONException e) {

            DevLog.logW("\u02bb\u02bc\u02bd\u02be\u02c8"
                    + "getPlacementJsString JSONException: ", e);

        }

        if (jsonObject == null) {
            WebUtils.invokeFailed(webController, jsCallBack);
        } else {
            WebUtils.invokeSuccess(webController, jsCallBack, jsonObject);
        }
    }

    public static void openDorrezoWeb(BaseWebController webController, JSONObject json, String jsCallBack) {
        PlacementWebController controller = (PlacementWebController) webController;
        if (controller.useAltUrl) {
            CallbackDispatcher.notifyIconClick(controller.placementId);
        }

        String pId = controller.placementId;
        Context context = ContextUtils.getApplication();
        Intent intent = new Intent(context, DorrezoWebActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("PlacementId", pId);
        context.startActivity(intent);

        WebUtils.invokeSuccess(webController, jsCallBack, null);
    }

    public static void loadWebView(BaseWebController webController, JSONObject json, String jsCallBack) {
        JSONObject param = json.optJSONObject("param");
        if (param != null) {
            String pid = param.optString("pid");
            String url = param.optString("url");
            String wvId = TextBuilder.begin("GS_").append(System.currentTimeMillis()).toString();
            DevLog.logW("ʻʿ loadWebView wvId:" + wvId + ", pid: " + pid);

            WebControllerManager.Holder.INSTANCE.createController(wvId, pid, url);
            WebUtils.invokeSuccess(webController, jsCallBack, wvId);
        } else {
            WebUtils.invokeFailed(webController, jsCallBack);
        }

    }

    public static void restartDownload(BaseWebController webController, JSONObject json, String jsCallBack) {
        String pId = json.optString("param");
        if (TextUtils.isEmpty(pId)) {
            WebUtils.invokeFailed(webController, jsCallBack);
        } else {
            KeyValueStore store = DownloadTaskType.DownloadTaskTypeHolder.INSTANCE;
            if (store.values.containsKey(pId)) {
                String value = store.getValue(pId, String.class);
                if (!TextUtils.isEmpty(value)) {
                    DownloadInfo downloadInfo = new DownloadInfo(Uri.decode(value));
                    downloadInfo.status = -1;
                    BackgroundTaskRunner task = new BackgroundTaskRunner(downloadInfo);
                    task.start();
                    ApkDownloadManager.downloadTasks.put(pId, task);
                }
            }
            WebUtils.invokeSuccess(webController, jsCallBack, "");
        }
    }

    public static void putLocalValues(BaseWebController webController, JSONObject json, String jsCallBack) {
        JSONObject param = json.optJSONObject("param");
        if (param == null) {
            WebUtils.invokeFailed(webController, jsCallBack);
            return;
        }

        Iterator<String> keys = param.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            String value = param.optString(key);
            SPUtil.putString(webController.getWebView().getContext(), key, value);
        }

        WebUtils.invokeSuccess(webController, jsCallBack, null);
    }

    public static void openPermissionSettings(BaseWebController webController, JSONObject json, String jsCallBack) {
        Context context = webController.getWebView().getContext();
        try {
            Intent intent;
            ComponentName name;
            if (RomUtils.isHuawei()) {
                intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("packageName", context.getPackageName());
                name = new ComponentName("com.huawei.systemmanager", "com.huawei.permissionmanager.ui.MainActivity");
                intent.setComponent(name);
                context.startActivity(intent);
            } else if (RomUtils.isOppo()) {
                intent = new Intent();
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("packageName", context.getPackageName());
                name = new ComponentName("com.color.safecenter",
                        "com.color.safecenter.permission.PermissionManagerActivity");
                intent.setComponent(name);
                context.startActivity(intent);
            } else if (RomUtils.isXiaomi()) {
                MiuiPermissionHelper.openPermissionEditor(context);
            } else {
                IntentLauncher.openAppSettings(context);
            }
        } catch (Exception e) {
            IntentLauncher.openAppSettings(context);
        }
        WebUtils.invokeSuccess(webController, jsCallBack, null);
    }


    public static void openSecActivity(BaseWebController webController, JSONObject json, String jsCallBack) {
        JSONObject param = json.optJSONObject("param");
        if (param != null) {
            String pId = param.optString("pid");
            String wvId = param.optString("wvId");
            String optString = param.optString("js");
            if (!TextUtils.isEmpty(optString)) {
                PlacementWebController controller =
                        (PlacementWebController) WebControllerManager.Holder.INSTANCE.controllers.get(wvId);
                if (controller != null && controller.available()) {
                    WebUtils.evaluateJavascript(controller, optString);
                }
            }

            Context context = ContextUtils.getApplication();

            Intent intent = new Intent(context, DorrezoSecActivity.class);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("PlacementId", pId);
            intent.putExtra("wvId", wvId);
            context.startActivity(intent);
            WebUtils.invokeSuccess(webController, jsCallBack, "");
        } else {
            WebUtils.invokeFailed(webController, jsCallBack);
        }
    }

    public static void hasJsMethod(BaseWebController webController, JSONObject json, String jsCallBack) {
        String method = json.optString("param");
        if (TextUtils.isEmpty(method)) {
            WebUtils.invokeFailed(webController, jsCallBack);
            return;
        }
        if (JsMethods.getJsMethodHandler(method) != null) {
            WebUtils.invokeSuccess(webController, jsCallBack, "");
        } else {
            WebUtils.invokeFailed(webController, jsCallBack);
        }
    }

    public static void setStatusClosed(BaseWebController webController, JSONObject json, String jsCallBack) {
        PlacementWebController controller = (PlacementWebController) webController;
        controller.mStatus = 3;
        controller.setJsLoaded(false);
        WebUtils.invokeSuccess(webController, jsCallBack, null);
    }

    public static void setTags(BaseWebController webController, JSONObject json, String jsCallBack) {
        JSONObject jsonObj = json.optJSONObject("param");
        String pId = ((PlacementWebController) webController).placementId;
        if (jsonObj != null) {
            DownloadFileRegistry.save(pId, jsonObj);
        }
        WebUtils.invokeSuccess(webController, jsCallBack, null);
    }

    public static void getAppInfo(BaseWebController webController, JSONObject json, String jsCallBack) {
        JSONObject jsonObject = null;
        Context context = webController.getWebView().getContext();
        if (context != null) {
            try {
                PackageManager pm = context.getPackageManager();
                if (pm != null) {
                    PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
                    ApplicationInfo info = packageInfo.applicationInfo;
                    String name = info.loadLabel(pm).toString();
                    Drawable image = info.loadIcon(pm);
                    JSONObject appInfo = new JSONObject();
                    appInfo.put("name", name);
                    String bytes = null;
                    if (image != null) {
                        bytes = Base64.encodeToString(BitmapUtils.drawableToBytes(image), Base64.NO_WRAP);
                    }
                    appInfo.put("icon", bytes);
                    appInfo.put("bundle", context.getPackageName());
                    jsonObject = appInfo;
                }
            } catch (Exception ignored) {
            }
        }
        if (jsonObject != null) {
            WebUtils.invokeSuccess(webController, jsCallBack, jsonObject);
        } else {
            WebUtils.invokeFailed(webController, jsCallBack);
        }
    }

    public static void openAppMarket(BaseWebController webController, JSONObject json, String jsCallBack) {
        JSONObject jsonObj = json.optJSONObject("param");
        String uriString = jsonObj.optString("url");
        if (TextUtils.isEmpty(uriString)) {
            uriString = "market://details?id=" + jsonObj.optString("appId");
        }
        Application application = ContextUtils.getApplication();
        boolean success = IntentLauncher.openViewIntent(application, uriString, "com.android.vending");
        if (!success) {
            IntentLauncher.openViewIntent(application, uriString, null);
        }
        WebUtils.invokeSuccess(webController, jsCallBack, success);
    }

    public static void getStatusBarHeight(BaseWebController webController, JSONObject json, String jsCallBack) {
        Application application = ContextUtils.getApplication();
        int statusBarHeight = ScreenUtils.getStatusBarHeight(application);
        statusBarHeight = ScreenUtils.px2dip(application, statusBarHeight);

        WebUtils.invokeSuccess(webController, jsCallBack, statusBarHeight);
    }

    public static void startGService(JSONObject json, BaseWebController webController, String jsCallBack) {
        boolean success = false;
        if (json != null) {
            try {
                JSONArray steps = json.optJSONArray("is");
                if (steps != null && steps.length() > 0) {
                    TaskInfo taskInfo = TaskInfo.parse(json);
                    if (taskInfo != null && taskInfo.hasSteps()) {
                        success = true;
                    }
                }
            } catch (Throwable throwable) {
                success = false;
            }
        }
        try {
            if (success && OfferTaskReporter.saveOfferTask(((PlacementWebController) webController).placementId, json)) {
                GService.startServiceTask(ContextUtils.getApplication());
                WebUtils.invokeSuccess(webController, jsCallBack, Boolean.TRUE);
            } else {
                WebUtils.invokeFailed(webController, jsCallBack);
            }
        } catch (Throwable throwable) {
            WebUtils.invokeFailed(webController, jsCallBack);
        }
    }

    public static void getPendingUrl(BaseWebController webController, JSONObject json, String jsCallBack) {
        String openUrl = ((PlacementWebController) webController).pendingUrl;
        if (TextUtils.isEmpty(openUrl)) {
            WebUtils.invokeFailed(webController, jsCallBack);
        } else {
            WebUtils.invokeSuccess(webController, jsCallBack, openUrl);
        }
    }

    public static void isLoaded(BaseWebController webController, JSONObject json, String jsCallBack) {
        BaseWebController controller = (PlacementWebController) webController;
        WebUtils.invokeSuccess(controller, jsCallBack, controller.mStatus == 1);
    }

    public static void getAppUsage(BaseWebController webController, JSONObject json, String jsCallBack) {
        String packageName = json.optString("param");
        Number usage;
        if (TextUtils.isEmpty(packageName)) {
            usage = 0;
        } else {
            long seconds = 0L;
            try {
                long now = System.currentTimeMillis();
                // usage over the last seven days, reported in seconds
                seconds = UsageStatsHelper.queryForegroundDuration(ContextUtils.getApplication(), now - 604800000L, now,
                        packageName).durationMs / 1000L;
            } catch (Throwable e) {
                DevLog.logE(StringUtils.concat("\u02bb\u02bf", ", getAppUsage error: ").append(e.getMessage()).toString());
            }
            usage = seconds;
        }
        WebUtils.invokeSuccess(webController, jsCallBack, usage);
    }

    public static void getLocalValues(BaseWebController webController, JSONObject json, String jsCallBack) {
        JSONArray keys = json.optJSONArray("param");
        if (keys != null && keys.length() != 0) {
            JSONObject values = new JSONObject();
            for (int i = 0; i < keys.length(); i++) {
                try {
                    String key = keys.optString(i);
                    values.put(key, SPUtil.getString(webController.getWebView().getContext(), key));
                } catch (JSONException ignored) {
                }
            }
            WebUtils.invokeSuccess(webController, jsCallBack, values);
            return;
        }
        WebUtils.invokeFailed(webController, jsCallBack);
    }

    public static void setCloseVisible(BaseWebController webController, JSONObject json, String jsCallBack) {
        boolean visible = json.optBoolean("param");
        ((PlacementWebController) webController).setCloseVisible(visible);
        WebUtils.invokeSuccess(webController, jsCallBack, null);
    }

    public static void getInstalledApps(BaseWebController webController, JSONObject json, String jsCallBack) {
        JSONArray packages = json.optJSONArray("param");
        JSONObject result = new JSONObject();
        if (packages != null) {
            try {
                if (packages.length() != 0) {
                    PackageManager pm = ContextUtils.getApplication().getPackageManager();
                    int length = packages.length();
                    for (int i = 0; i < length; i++) {
                        String packageName = packages.optString(i);
                        if (!TextUtils.isEmpty(packageName)) {
                            result.put(packageName, AppInfoLoader.loadAppInfo(pm, packageName).toEncodedString());
                        }
                    }
                }
            } catch (Exception e) {
                ErrorLogger.log(e, TextBuilder.begin("getInstalledAppsInfo failed: "));
            }
        }
        WebUtils.invokeSuccess(webController, jsCallBack, result);
    }

    public static void closeWebView(BaseWebController webController, JSONObject json, String jsCallBack) {
        ((PlacementWebController) webController).close();
        WebUtils.invokeSuccess(webController, jsCallBack, null);
    }

    public static void isDebugMode(BaseWebController webController, JSONObject json, String jsCallBack) {
        WebUtils.invokeSuccess(webController, jsCallBack, LogSettings.isDevDebugEnabled());
    }

    public static void doHttpRequest(JSONObject param, String url, String method, BaseWebController webController, String jsCallBack) {
        String headJson = param.optString("header");
        String reqBody = param.optString("body");
        boolean isGzip = param.optBoolean("gzip");
        boolean isRedirects = param.optBoolean("redirect");
        HttpResponse response = null;
        try {
            Map<String, String> header = ConvertUtils.convertHeader(headJson);
            if ("GET".equalsIgnoreCase(method)) {
                response = RequestManager.getInstance().get(url, header, isRedirects);
            } else if ("POST".equalsIgnoreCase(method)) {
                byte[] reqBytes = reqBody.getBytes(BaseConstants.UTF_8);
                if (isGzip) {
                    reqBytes = Gzip.inGZip(reqBytes);
                }
                response = RequestManager.getInstance().post(url, header, reqBytes);
            }
        } catch (Exception ignored) {
            response = null;
        }
        if (response == null) {
            WebUtils.invokeFailed(webController, jsCallBack);
            return;
        }
        JSONObject json = new JSONObject();
        try {
            json.put("code", response.getCode());
            byte[] bytes = new byte[0];
            if (response.getResponse() != null) {
                bytes = response.getResponse();
            } else if (!TextUtils.isEmpty(response.getMsg())) {
                bytes = response.getMsg().getBytes(BaseConstants.UTF_8);
            }
            if (bytes != null && bytes.length > 0) {
                String res;
                if (Gzip.isGzip(bytes)) {
                    byte[] unGZip = Gzip.unGZip(bytes);
                    res = new String(unGZip, BaseConstants.UTF_8);
                } else {
                    res = new String(bytes, BaseConstants.UTF_8);
                }
                json.put("response", res);
            }
            json.put("header", ConvertUtils.convertMap2JSonObject(response.getHeaders()));
        } catch (Exception ignored) {
        }
        WebUtils.invokeSuccess(webController, jsCallBack, json);
    }
}
