/*
 * Collects device details for ad requests: public fields cached by callers, plus static helpers
 * that read screen size, large-screen layout, Android ID and SIM operator. Every static helper
 * returns a neutral value (false, "", or {0, 0}) on a null Application or on an exception, which
 * is reported. The Android ID and operator lookups each query the system only while their static
 * counter is still 0. Later calls return "", so the first result must be kept by the caller.
 */
package cn.evvitra.ad.total.mix;

import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.res.Configuration;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.view.Display;
import android.view.WindowManager;

/**
 * desc   :设备信息数据
 */
public class DeviceInfo {
    /**
     * Values cached by the ad request builder; deviceType -1 means not known yet.
     */
    public String userAgent;
    public int deviceType = -1;
    public String make;
    public String model;
    public String os;
    public String osVersion;
    public int screenWidth;
    public int screenHeight;
    public String carrier;
    public String gaid;
    public String androidId;

    /**
     * 屏幕高度, cached once it is known
     */
    public int getScreenHeight(Application mApp) {
        // Zero or negative means not cached yet. The size is asked for again on each call until a
        // positive height is stored.
        if (screenHeight <= 0) {
            int[] screenSize = getScreenSize(mApp);
            if (screenSize.length > 1) {
                screenHeight = screenSize[1];
            }
        }
        return screenHeight;
    }

    /**
     * 是否大屏
     *
     * @param mApp context
     * @return 是否大屏
     */
    public static boolean isLargeScreen(Application mApp) {
        if (null == mApp) {
            return false;
        }
        try {
            int screenLayout = mApp.getResources().getConfiguration().screenLayout;
            // Keeps only the size bits of screenLayout. LARGE and XLARGE pass; SMALL, NORMAL and
            // undefined fail.
            return (screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
            return false;
        }
    }

    /**
     * 查询次数
     */
    public static int androidIdQueryCount = 0;
    /**
     * 查询次数
     */
    public static int operatorQueryCount = 0;

    /**
     * 获取一个唯一ID
     *
     * @param mApp application
     */
    public static String getAndroidId(Application mApp) {
        if (null == mApp) {
            return "";
        }
        try {
            AdLog.log("getAndroidID=" + androidIdQueryCount);
            // Once the counter is 1 or more, "" comes back even if the earlier read succeeded.
            if (androidIdQueryCount >= 1) {
                return "";
            }
            // The counter goes up before the read, so a read that throws still uses up the single
            // attempt.
            androidIdQueryCount++;
            AdLog.log("getAndroidID +=" + androidIdQueryCount);
            ContentResolver resolver = mApp.getContentResolver();
            String androidId = android.provider.Settings.Secure.getString(resolver, Settings.Secure.ANDROID_ID);
            return null == androidId ? "" : androidId;
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
            return "";
        }
    }

    /**
     * 获取运营商
     */
    public static String getOperator(Application mApp) {
        if (null == mApp) {
            return "";
        }
        try {
            AdLog.log("getOperator=" + operatorQueryCount);
            // Same one-shot rule as getAndroidId, with its own counter.
            if (operatorQueryCount >= 1) {
                return "";
            }
            operatorQueryCount++;
            AdLog.log("getOperator +=" + operatorQueryCount);
            TelephonyManager manager = (TelephonyManager) mApp.getSystemService(Context.TELEPHONY_SERVICE);
            if (null == manager) {
                return "";
            }
            // 定义运营商名字
            String simOperatorName = "";
            // The name is read only when the SIM state is READY; with any other state the result
            // is "".
            if (manager.getSimState() == TelephonyManager.SIM_STATE_READY) {
                simOperatorName = manager.getSimOperatorName();
                AdLog.log("getOperator" + "simOperatorName=" + simOperatorName + " simOperator=" + manager.getSimOperator());
            }
            return simOperatorName;
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
            return "";
        }

    }


    /**
     * 获取屏幕尺寸（像素）
     */
    public static int[] getScreenSize(Application mApp) {
        if (null == mApp) {
            return new int[]{0, 0};
        }
        try {
            WindowManager mWindowManager = (WindowManager) mApp.getSystemService(Context.WINDOW_SERVICE);
            Display display = null;
            if (null != mWindowManager) {
                display = mWindowManager.getDefaultDisplay();
            }
            // A missing WindowManager or display gives 0 for both sides instead of failing.
            int width = display == null ? 0 : display.getWidth();
            int height = display == null ? 0 : display.getHeight();
            return new int[]{width, height};
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
            return new int[]{0, 0};
        }
    }

}
