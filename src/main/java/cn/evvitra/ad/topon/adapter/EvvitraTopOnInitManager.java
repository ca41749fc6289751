/*
 * Process-wide singleton that initialises the ad network SDK for TopOn. Each initSDK call copies
 * TopOn's GDPR level and the two static privacy flags into the SDK. It then starts
 * EvvitraSDk.init, using app_id and app_key from serverExtras, unless mIsInit shows an init is
 * already under way or done. The adapters enter through initSDKConfig, which passes a null
 * callback and also sets the user id. setUserDataConsent maps TopOn's consent call onto the SDK's
 * GDPR switch.
 */
package cn.evvitra.ad.topon.adapter;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Context;
import android.text.TextUtils;

import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;
import cn.evvitra.ad.total.mix.core.init.EvvitraInitCallback;
import cn.evvitra.ad.total.mix.core.init.EvvitraPrivateController;
import cn.evvitra.ad.total.mix.core.init.EvvitraSDk;
import cn.evvitra.ad.total.mix.core.init.EvvitraSdkConfig;

import com.anythink.core.api.ATInitMediation;
import com.anythink.core.api.ATSDK;
import com.anythink.core.api.MediationInitCallback;

import java.util.Map;

/**
 * TOPON 初始化 管理
 */
public class EvvitraTopOnInitManager extends ATInitMediation {

    /**
     * Both static flags are read only inside initSDK, so a change takes effect at the next initSDK
     * or initSDKConfig call.
     */
    private static boolean isOpenCopp = false;
    private static boolean isOpenCoppa = false;

    /**
     * 设置是否开启CCPA模式
     * @param openCopp
     */
    public static void setIsOpenCopp(boolean openCopp){
        isOpenCopp = openCopp;
    }

    /**
     * 设置是否开启COPPA模式
     * @param openCoppa
     */
    public static void setIsOpenCoppa(boolean openCoppa){
        isOpenCoppa = openCoppa;
    }
    /**
     * Set true just before EvvitraSDk.init is called; a failure reported in onInitFailure (at once
     * or later) clears it, so the next call tries again.
     */
    private volatile boolean mIsInit = false;

    /**
     * The field is volatile so that the double-checked locking in getInstance never hands out a
     * partly built instance.
     */
    private static volatile EvvitraTopOnInitManager sInstance = null;

    private EvvitraTopOnInitManager() {

    }

    /**
     * The first caller creates the instance under the class lock, and every later caller gets that
     * same object.
     */
    public static EvvitraTopOnInitManager getInstance() {
        if (sInstance == null) {
            synchronized (EvvitraTopOnInitManager.class) {
                if (sInstance == null) {
                    sInstance = new EvvitraTopOnInitManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * The method is synchronized on the singleton, so two adapters calling at once cannot both
     * pass the mIsInit check and start EvvitraSDk.init twice.
     */
    @Override
    public synchronized void initSDK(Context context, Map<String, Object> serverExtras, final MediationInitCallback callback) {
        try {
            boolean networkLogDebug = ATSDK.isNetworkLogDebug();
            LogEvvitraDemo.setSdkOpenLog(networkLogDebug);
            // A non-main process only produces a log line; initialisation still goes ahead.
            if(!ProcessUtils.isAppMainProcess(context)){
                LogEvvitraDemo.e("EvvitraTopOnInitManager is not on Main Process");
            }
            // PERSONALIZED maps to true. NONPERSONALIZED, UNKNOWN and any other level leave
            // isGDPRAgreed false.
            int gdprDataInt = ATSDK.getGDPRDataLevel(context);
            boolean isGDPRAgreed = false;
            switch (gdprDataInt){
                case ATSDK.PERSONALIZED:{
                    LogEvvitraDemo.e("VilonTopOnInitManager getGDPRDataLevel=ATSDK.PERSONALIZED");
                    isGDPRAgreed = true;
                } break;
                case ATSDK.NONPERSONALIZED:{
                    LogEvvitraDemo.e("VilonTopOnInitManager getGDPRDataLevel=ATSDK.NONPERSONALIZED ");
                    isGDPRAgreed = false;
                } break;
                case ATSDK.UNKNOWN:{
                    LogEvvitraDemo.e("VilonTopOnInitManager getGDPRDataLevel=ATSDK.UNKNOWN ");
                    isGDPRAgreed = false;
                } break;
            }
            // These three setters run on every call, even when init is skipped, so updated consent
            // or privacy flags still reach the SDK.
            EvvitraSDk.setGDPRAgreed(isGDPRAgreed);
            EvvitraSDk.setCcpaAgreed(isOpenCopp);//支持或关闭CCPA模式。
            EvvitraSDk.setCoppaAgreed(isOpenCoppa);//支持或关闭COPPA模式。
            if (!mIsInit) {
                // A null serverExtras fails before mIsInit is set, so a later call with valid
                // extras still initialises.
                if (serverExtras == null) {
                    if (networkLogDebug) {
                        LogEvvitraDemo.e("EvvitraTopOnInitManagerserverExtras is null");
                    }
                    if (callback != null) {
                        callback.onFail("serverExtras is null");
                    }
                    return;
                }
                // A non-String value under either key throws ClassCastException here. The outer
                // catch turns that into onFail.
                String appId = (String) serverExtras.get("app_id");
                String appKey = (String) serverExtras.get("app_key");
                LogEvvitraDemo.e("EvvitraTopOnInitManager app_id=" + appId + " app_key" + appKey);
                if (context != null && !TextUtils.isEmpty(appId) && !TextUtils.isEmpty(appKey)) {
                    EvvitraSdkConfig config = new EvvitraSdkConfig.Builder()
                            .setAppId(appId)//设置appId 必传
                            .setAppKey(appKey)//设置appKey 必传
                            .setPrivateController(new EvvitraPrivateController() {
                                @Override
                                public boolean isCanUseGaid() {
                                    return true;
                                }
                            })//PrivateController
                            .setEnableLog(ATSDK.isNetworkLogDebug())//是否开启日志输出
                            .build();
                    // The Application is taken from an Application, Service or Activity context.
                    // Any other context type leaves application null, and that null is passed to
                    // EvvitraSDk.init.
                    Application application = null;
                    if (context instanceof Application) {
                        application = (Application) context;
                    } else if (context instanceof Service) {
                        Service service = (Service) context;
                        application = service.getApplication();
                    } else if (context instanceof Activity) {
                        Activity activity = (Activity) context;
                        application = activity.getApplication();
                    }
                    // mIsInit is set before init is called, so calls made while init is still
                    // pending take the already-initialised branch instead of starting a second
                    // init.
                    mIsInit = true;
                    //进行初始化
                    EvvitraSDk.init(application, config, new EvvitraInitCallback() {
                        @Override
                        public void onInitFailure(EvvitraAdBaseError evvitraAdBaseError) {
                            LogEvvitraDemo.e(LogStringBuilder.startBuilder("EvvitraTopOnInitManager onInitFailure=")
                                    .append(evvitraAdBaseError.getErrorCode()).append(" ")
                                    .append(evvitraAdBaseError.getErrorMessage()).toString());
                            // Clearing the flag on failure lets the next initSDK call try again.
                            mIsInit = false;
                            if (callback != null) {
                                callback.onFail(evvitraAdBaseError.getErrorCode() + " " + evvitraAdBaseError.getErrorMessage());
                            }
                        }

                        @Override
                        public void onInitSuccess() {
                            LogEvvitraDemo.e("EvvitraTopOnInitManager evvitra is  Init success");
                            if (callback != null) {
                                callback.onSuccess();
                            }
                        }
                    });
                } else {
                    // Missing context, app_id or app_key leaves mIsInit false, so the next call
                    // checks these values again.
                    mIsInit = false;
                    if (callback != null) {
                        callback.onFail("context, app_id or app_key is empty");
                    }
                }
            } else {
                // Success is reported as soon as mIsInit is true, even if the earlier
                // EvvitraSDk.init has not yet called back.
                LogEvvitraDemo.e("EvvitraTopOnInitManager evvitra is already Init");
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        } catch (Throwable e){
            LogEvvitraDemo.e(LogStringBuilder.startBuilder("EvvitraTopOnInitManager initSDK Throwable=")
                    .append(e.getMessage()).toString());
            e.printStackTrace();
            if (callback != null) {
                callback.onFail("initSDK Throwable=" + e.getMessage());
            }
        }

    }

    @Override
    public String getNetworkName() {
        // The name is a fixed string, whatever the server extras contain.
        return "Menta SDK";
    }

    @Override
    public String getNetworkVersion() {
        // If reading the SDK version throws, the method returns "" instead of propagating the
        // error.
        try{
            LogEvvitraDemo.e("EvvitraTopOnInitManager.getSdkVersion()="+EvvitraSDk.getSdkVersionName());
            return EvvitraSDk.getSdkVersionName();
        } catch (Throwable e){
            e.printStackTrace();
            return "";
        }
    }


    /**
     * 初始化SDK 配置
     *
     * @param context context
     */
    public synchronized void initSDKConfig(Context context, Map<String, Object> serverExtras, String userId) {
        // The null callback means the init result only shows up in the log. The user id is set on
        // every call, whether init ran, was skipped or failed.
        initSDK(context, serverExtras, null);
        EvvitraSDk.setUserId(userId);
    }

    /**
     * @param context context
     * @param consent consent
     * @param isEUTraffic eu
     */
    @Override
    public boolean setUserDataConsent(Context context, boolean consent, boolean isEUTraffic) {
        LogEvvitraDemo.e("EvvitraTopOnInitManager setUserDataConsent isConsent="+consent+" isEUTraffic="+isEUTraffic);
        // For EU traffic the SDK's GDPR flag follows the consent value. For other traffic it is
        // always set to true, whatever consent says.
        if(isEUTraffic){//是否为欧盟流量
            EvvitraSDk.setGDPRAgreed(consent);//支持或关闭GDPR模式。 提供用户数据的知情同意
        } else {
            EvvitraSDk.setGDPRAgreed(true);
        }
        // The return value comes from the base ATInitMediation implementation, not from the SDK
        // setter.
        return super.setUserDataConsent(context, consent, isEUTraffic);
    }

}
