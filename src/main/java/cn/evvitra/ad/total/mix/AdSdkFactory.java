package cn.evvitra.ad.total.mix;

/**
 * The SDK state object that AdSdkHolder creates; see AdConfigManager2.
 */
public class AdSdkFactory extends AdConfigManager2 {
}
