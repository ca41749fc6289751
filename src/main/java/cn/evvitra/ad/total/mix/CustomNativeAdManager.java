package cn.evvitra.ad.total.mix;

import android.app.Activity;

import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;
import cn.evvitra.ad.total.mix.base.adapter.EvvitraNativeAdvert;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdapterADConfig;

/**
 * 自定义原生广告管理类: 请求广告, 解析后渲染素材, 组装成 EvvitraNativeAdvert
 */
public final class CustomNativeAdManager {
    public final Activity context;
    public final EvvitraAdapterADConfig adConfig;
    // 广告响应
    public EvvitraResponseLocalBean localBean;
    // 加载结果回调
    public NativeAdCallback nativeLoader;
    // 组装好的原生广告
    public EvvitraNativeAdvert nativeAdvert;
    // 素材渲染器
    public AdRequestLoader exposureTracker;
    // 点击跳转
    public AdClickHandler clickHandler;

    public CustomNativeAdManager(Activity context, EvvitraAdapterADConfig adConfig) {
        this.context = context;
        this.adConfig = adConfig;
        try {
            clickHandler = new AdClickHandler();
        } catch (Throwable e) {
            ErrorReporter.getInstance().report(e);
        }
    }

    /**
     * 请求广告数据
     */
    public final void loadData() {
        try {
            EvvitraLog.log("EvvitraCustomNativeAdManager loadData");
            AdDataProxy.requestAdData(adConfig, new LocalBeanLoadCallback(this));
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    /**
     * 处理点击: 记录点击类型后按 deeplink 或落地页跳转
     */
    public static void handleClick(CustomNativeAdManager manager, ClickType clickType, String deeplink, String ldp) {
        try {
            if (manager.adConfig != null) {
                manager.adConfig.setEvvitraADClickType(clickType);
            }
            if (manager.clickHandler != null) {
                manager.clickHandler.handleClickWithFallback(manager.context, manager.adConfig, deeplink, ldp);
            }
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }
}
