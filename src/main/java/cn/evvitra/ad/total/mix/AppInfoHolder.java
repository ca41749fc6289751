package cn.evvitra.ad.total.mix;

/**
 * The one AppInfo of the process; both names refer to the same object.
 */
public abstract class AppInfoHolder {
    public static final AppInfo info = new AppInfo();
    public static final AppInfo appInfo = info;
}
