/*
 * Builds an AdLayoutParams from a slot config and an ad width. A null config returns default
 * params without the width, and an exception partway is reported and returns the fields copied so
 * far.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.core.config.EvvitraSlotConfig;

/**
 * 广告slot配置转广告位配置
 */
public abstract class SlotConfigConverter {
    public static AdLayoutParams convert(EvvitraSlotConfig config, int adWidth) {
        AdLayoutParams adLayout = new AdLayoutParams();
        if (config == null) {
            return adLayout;
        }
        try {
            adLayout.title = config.getSlotID();
            // The config's width goes into ratio and its height into scale.
            adLayout.ratio = config.getWidth();
            adLayout.scale = config.getHeight();
            adLayout.columns = config.getImageScale();
            adLayout.clickable = config.isHideSkip();
            adLayout.width = adWidth;
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
        return adLayout;
    }
}
