/*
 * Static entry point that validates the app's config and starts the ad setup. init checks the
 * config, application, app ID and app key in that order, copies the ID and key into the
 * AdConfigManager2 singleton, and hands the rest to that singleton's init along with the callback.
 * Failures found here reach the callback as onInitFailure, and any Throwable is reported and
 * turned into one. The consent and user ID setters write straight to the same singleton without
 * checking whether init has run.
 */
package cn.evvitra.ad.total.mix.core.init;

import android.app.Application;
import android.text.TextUtils;

import cn.evvitra.ad.total.mix.ErrorReporter;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;
import cn.evvitra.ad.total.mix.SourceCheckState;
import cn.evvitra.ad.total.mix.PostInitHandler;
import cn.evvitra.ad.total.mix.AdConfigManager2;

public class EvvitraSDk {
    private static String mAppId;
    private static String appKey;
    private static final int SDK_VERSION_CODE = 602022;

    public static void init(Application application, EvvitraSdkConfig evvitraSdkConfig, final EvvitraInitCallback evvitraInitCallback) {
        try {
            if (evvitraSdkConfig != null) {
                // The static ID and key are set before the application check, so they keep these
                // values even when init then fails.
                mAppId = evvitraSdkConfig.getAppId();
                appKey = evvitraSdkConfig.getAppKey();
                if (application == null) {
                    if (evvitraInitCallback != null) {
                        evvitraInitCallback.onInitFailure(new EvvitraAdBaseError(20017, "application is null"));
                    }
                    return;
                }
                if (TextUtils.isEmpty(mAppId)) {
                    if (evvitraInitCallback != null) {
                        evvitraInitCallback.onInitFailure(new EvvitraAdBaseError(20017, "AppId is null"));
                    }
                    return;
                }
                if (TextUtils.isEmpty(appKey)) {
                    if (evvitraInitCallback != null) {
                        evvitraInitCallback.onInitFailure(new EvvitraAdBaseError(20017, "appKey is null"));
                    }
                    return;
                }
                boolean isE = evvitraSdkConfig.isEnableLog();
                EvvitraPrivateController evvitraPrivateController = evvitraSdkConfig.getPrivateController();
                // Runs before SourceCheckState.checkLog is read below.
                SourceCheckState.check();
                //广告配置管理类
                AdConfigManager2 adConfigManager = AdConfigManager2.getInstance();
                adConfigManager.appId = mAppId;
                adConfigManager.appKey = appKey;
                // Success is not signalled here; the callback goes on to AdConfigManager2.init,
                // which also receives the version name 6.20.22.
                AdConfigManager2.getInstance().init(application, isE, evvitraPrivateController, SourceCheckState.checkLog, getSdkVersionName(), evvitraInitCallback);
                // Called with null right after the manager's init returns.
                PostInitHandler.handle(null);
            } else if (evvitraInitCallback != null) {
                evvitraInitCallback.onInitFailure(new EvvitraAdBaseError(20017, "evvitraSdkConfig is null"));
            }
        } catch (Throwable t) {
            ErrorReporter.CrashReporter.report(t);
            if (evvitraInitCallback != null) {
                evvitraInitCallback.onInitFailure(new EvvitraAdBaseError(-1, "init Throwable"));
            }
        }
    }

    /**
     * 设置GDPR状态管理 true 同意 false 不同意
     */
    public static void setGDPRAgreed(boolean isAgreed) {
        AdConfigManager2.getInstance().gdprAgreed = isAgreed;
    }

    /**
     * 设置CCPA状态管理
     * true 同意 false 不同意
     */
    public static void setCcpaAgreed(boolean isAgreed) {
        AdConfigManager2.getInstance().ccpaAgreed = isAgreed;
    }

    /**
     * 设置COPPA状态管理
     * true 同意 false 不同意
     */
    public static void setCoppaAgreed(boolean isAgreed) {
        AdConfigManager2.getInstance().coppaAgreed = isAgreed;
    }

    /**
     * 设置userId
     */
    public static void setUserId(String userId) {
        // A null userId is stored as is.
        AdConfigManager2.getInstance().userId = userId;
    }

    /**
     * 获取广告版本号
     */
    public static int getSdkVersionCode() {
        return SDK_VERSION_CODE;
    }

    /**
     * 获取广告版本名称
     */
    public static String getSdkVersionName() {
        return "6.20.22";
    }
}
