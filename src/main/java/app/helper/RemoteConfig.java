package app.helper;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.garrimex.base.oversea.YcResultListener;

import app.model.SdkConfig;
import network.ServerApi;

/**
 * 远程配置：本地缓存 + /cf/n 刷新
 */
public class RemoteConfig {
    public static SdkConfig config;

    public static SdkConfig getConfig() {
        return config;
    }

    /** 建立配置对象并读入缓存，保证 getConfig() 不为空 */
    public static void init() {
        config = new SdkConfig();
        readCache();
    }

    /** 读入缓存并向服务器刷新 */
    public static void loadCache() {
        readCache();
        refresh();
    }

    public static void refresh() {
        ServerApi.checkConfig(DeviceInfo.getInfo(), config, (code, result) -> {
            if (YcResultListener.CodeEnum.SUCCESS.equals(code) && result != null && result.getJSONObject("result") != null) {
                JSONObject data = result.getJSONObject("result");
                config.fromJson(data);
                PrefsStore.putString("remote_config", data.toJSONString());
            }
        });
    }

    private static void readCache() {
        String cache = PrefsStore.getString("remote_config", "");
        if (!TextUtils.isEmpty(cache)) {
            try {
                config.fromJson(JSON.parseObject(cache));
            } catch (Exception e) {
                Logger.logException(e);
            }
        }
    }
}
