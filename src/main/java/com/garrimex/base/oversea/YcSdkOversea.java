package com.garrimex.base.oversea;

import android.app.Activity;
import android.content.Context;

import com.alibaba.fastjson.JSONObject;

import app.helper.OverseaFacade;

/**
 * 海外 SDK 对外入口，保存配置并转发到 {@link OverseaFacade}
 */
public class YcSdkOversea {

    /** 广告类型，name() 作为 ad_type 上报 */
    public enum AD_TYPE {
        APPOPEN, INTER, REWARD, OFFERWALL
    }

    private static YcSdkOverseaConfig config;

    /** 初始化 SDK，配置须在任何读取之前保存 */
    public static void init(Context context, YcSdkOverseaConfig config) {
        YcSdkOversea.config = config;
        OverseaFacade.init(context, config);
    }

    public static YcSdkOverseaConfig getConfig() {
        return config;
    }

    /** Google 登录 */
    public static void login(Context context, YcResultListener listener) {
        OverseaFacade.loginWithGoogle(context, listener);
    }

    /** 本地用户信息 */
    public static JSONObject getUserInfoLocal() {
        return OverseaFacade.getUserJson();
    }

    /** 激励广告（不可用时插屏），奖励金币 */
    public static void showRewardAd(Activity activity, String key, YcResultListener listener) {
        OverseaFacade.showAd(activity, key, listener);
    }

    public static void showRewardTip(Activity activity, String coin) {
        OverseaFacade.showMessage(activity, coin);
    }

    public static void showTip(Activity activity, String title, String message) {
        OverseaFacade.openUrl(activity, title, message);
    }

    public static boolean showError(Activity activity, YcResultListener.CodeEnum code, JSONObject result) {
        return OverseaFacade.showErrorIfFailed(activity, code, result);
    }

    /** 打开应用商店 */
    public static boolean openStore(String pkg) {
        return OverseaFacade.hasPermission(pkg);
    }

    public static boolean hasCacheAd(AD_TYPE type) {
        return OverseaFacade.isAdReady(type);
    }

    public static void loadAd(Activity activity, AD_TYPE type, YcResultListener listener) {
        OverseaFacade.showAdOfType(activity, type, listener);
    }

    public static void showAd(Activity activity, AD_TYPE type, String key, YcResultListener listener) {
        OverseaFacade.showAdWithPlacement(activity, type, key, listener);
    }
}
