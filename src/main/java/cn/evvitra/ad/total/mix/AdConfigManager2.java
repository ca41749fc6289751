package cn.evvitra.ad.total.mix;

import android.app.Application;
import android.net.Uri;

import cn.evvitra.ad.total.mix.base.utils.network.ok.HttpRequestUtil;
import cn.evvitra.ad.total.mix.core.init.EvvitraInitCallback;
import cn.evvitra.ad.total.mix.core.init.EvvitraPrivateController;

/**
 * SDK 状态 (ids, consent, user, application) and the config fetch of init. One object: it is also
 * AdSdkHolder's proxy.
 */
public class AdConfigManager2 {
    public String appId;
    public String appKey;
    public String userId;
    public boolean gdprAgreed;
    public boolean ccpaAgreed;
    public boolean coppaAgreed;
    public boolean enableLog;
    public Application context;
    public Application application;
    public EvvitraPrivateController privateController;
    public String sdkVersion;
    public String checkLog;
    public String userAgent;

    public static AdConfigManager2 getInstance() {
        return AdSdkHolder.instance;
    }

    /**
     * Keeps the init values, turns logging on or off, then fetches the config. The callback hears
     * onInitSuccess once the config is parsed, or onInitFailure with the fetch or parse error.
     */
    public void init(Application application, boolean enableLog, EvvitraPrivateController privateController,
                     String checkLog, String sdkVersion, EvvitraInitCallback callback) {
        this.application = application;
        this.context = application;
        this.enableLog = enableLog;
        this.privateController = privateController;
        this.checkLog = checkLog;
        this.sdkVersion = sdkVersion;
        EvvitraLog.debugEnabled = enableLog;
        EvvitraLog.log("EvvitraSDk init appId=" + appId + " sdkVersion=" + sdkVersion);
        AdConfigManager.getInstance().startEventPending = true;
        fetchConfig(callback);
    }

    public void fetchConfig(EvvitraInitCallback callback) {
        String query = "appId=" + Uri.encode(appId == null ? "" : appId)
                + "&appKey=" + Uri.encode(appKey == null ? "" : appKey)
                + "&sdkVersion=" + Uri.encode(sdkVersion == null ? "" : sdkVersion)
                + "&bundle=" + Uri.encode(PackageUtil.getPackageName(application));
        HttpRequestUtil.getConfig(query, new ConfigResponseHandler(new ServiceConfigListener(callback)));
    }
}
