package app.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.io.File;
import java.security.MessageDigest;
import java.util.Locale;
import java.util.TimeZone;
import java.util.UUID;

import app.model.AttributionInfo;

/**
 * 设备与应用信息（全局一份）
 */
public class DeviceInfo {
    public static AttributionInfo info = new AttributionInfo();
    public static String countryCode;

    public static AttributionInfo getInfo() {
        return info;
    }

    /** 收集设备、应用与屏幕等不变的信息 */
    public static void fillVirtualMachineInfo(Context context) {
        String ycId = PrefsStore.getString("yc_id", "");
        if (TextUtils.isEmpty(ycId)) {
            ycId = UUID.randomUUID().toString();
            PrefsStore.putString("yc_id", ycId);
        }
        info.setYcId(ycId);
        info.setManufacturer(Build.MANUFACTURER);
        info.setModel(Build.MODEL);
        info.setBrand(Build.BRAND);
        info.setBrandName(Build.BRAND);
        info.setOsVersion(Build.VERSION.RELEASE);
        info.setApiLevel(Build.VERSION.SDK_INT);
        info.setHardware(Build.HARDWARE);
        info.setDisplay(Build.DISPLAY);
        info.setBuild(Build.ID);
        info.setDeviceName(Build.DEVICE);
        info.setCpuAbi(Build.SUPPORTED_ABIS.length > 0 ? Build.SUPPORTED_ABIS[0] : "");
        info.setAndroidId(Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID));
        info.setLanguage(Locale.getDefault().getLanguage());
        info.setLocaleValue(Locale.getDefault().toString());
        info.setTimezone(TimeZone.getDefault().getID());
        String ua = System.getProperty("http.agent");
        info.setUserAgent(ua);
        info.setPackageName(context.getPackageName());
        info.setChannel(YcSdkHelper.getMetaDataString("yc.channel"));
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        info.setScreenWidth(dm.widthPixels);
        info.setScreenHeight(dm.heightPixels);
        info.setDpi(dm.densityDpi);
        info.setScreenSize(dm.widthPixels + "x" + dm.heightPixels);
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            info.setAppVersionName(pi.versionName);
            info.setAppVersionCode(pi.versionCode);
            info.setInstallTime(pi.firstInstallTime);
            info.setUpdateTime(pi.lastUpdateTime);
            if (pi.signatures != null && pi.signatures.length > 0) {
                info.setSignatureSha1Value(sha1(pi.signatures[0].toByteArray()));
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        info.setVirtualMachine(Build.FINGERPRINT != null && Build.FINGERPRINT.contains("generic") ? "yes" : "no");
        info.setRootFlag(isRootPresent() ? "yes" : "no");
        fillRuntimeInfo(context);
    }

    /** 收集会变化的信息（网络、活跃时间） */
    public static void fillRuntimeInfo(Context context) {
        String type = "none";
        try {
            ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo ni = cm == null ? null : cm.getActiveNetworkInfo();
            if (ni != null && ni.isConnected()) {
                type = ni.getTypeName().toLowerCase(Locale.ROOT);
            }
        } catch (Exception e) {
            Logger.logException(e);
        }
        info.setNetworkTypeValue(type);
        long now = System.currentTimeMillis();
        if (info.getSessionStart() == 0) {
            info.setSessionStart(now);
        }
        info.setLastActiveTime(now);
        info.setSessionLength(now - info.getSessionStart());
    }

    public static void setCountryCode(String code) {
        countryCode = code;
    }

    public static void setAppSource(String source) {
        info.setSource(source);
    }

    public static void setSessionId(String sessionId) {
        info.setSessionId(sessionId);
    }

    /** Adjust 取得的广告 id */
    public static void setDeviceId(String deviceId) {
        info.setDeviceId(deviceId);
        info.setAdvertiserId(deviceId);
    }

    /** 读取系统属性（如 ro.product.model），不存在时为空串 */
    public static String execCommand(String key) {
        try {
            Class<?> c = Class.forName("android.os.SystemProperties");
            return (String) c.getMethod("get", String.class, String.class).invoke(null, key, "");
        } catch (Exception e) {
            Logger.logException(e);
            return "";
        }
    }

    static boolean isRootPresent() {
        for (String dir : new String[]{"/system/bin/", "/system/xbin/", "/sbin/", "/su/bin/"}) {
            if (new File(dir + "su").exists()) {
                return true;
            }
        }
        return false;
    }

    static String sha1(byte[] data) throws Exception {
        byte[] d = MessageDigest.getInstance("SHA-1").digest(data);
        StringBuilder sb = new StringBuilder();
        for (byte b : d) {
            sb.append(String.format(Locale.ROOT, "%02X", b));
        }
        return sb.toString();
    }
}
