/*
 * Exposes one shared AdSdkFactory, created when the class loads, through a static getter.
 */
package cn.evvitra.ad.total.mix;

public abstract class AdSdkHolder {
    public static final AdSdkFactory instance = new AdSdkFactory();

    public static AdSdkFactory getAdSdkProxy() {
        return instance;
    }
}
