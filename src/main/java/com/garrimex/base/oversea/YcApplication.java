package com.garrimex.base.oversea;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * 宿主应用：按 manifest meta-data 组装配置并初始化 SDK
 */
public class YcApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        start(this);
    }

    /** 读取 meta-data（yc.protocol、yc.config_host、yc.report_host、yc.login_type 等）并初始化 SDK */
    public static void start(Context context) {
        Bundle meta;
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            meta = info.metaData == null ? new Bundle() : info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            meta = new Bundle();
        }
        YcSdkOverseaConfig config = new YcSdkOverseaConfig();
        config.setProtocol(meta.getString("yc.protocol", "https"));
        config.setConfig_host(meta.getString("yc.config_host"));
        config.setReport_host(meta.getString("yc.report_host"));
        config.setLogin_type(meta.getString("yc.login_type"));
        config.setServer_client_id(meta.getString("yc.server_client_id"));
        config.setAd_time_out_second(meta.getInt("yc.ad_time_out_second", 10));
        config.setDebug(meta.getBoolean("yc.debug", false));
        config.setSource(meta.getString("yc.source"));
        YcSdkOversea.init(context, config);
    }
}
