package cn.evvitra.ad.total.mix;

/**
 * The one DeviceInfo of the process, filled lazily by the ad request builder.
 */
public abstract class DeviceInfoHolder {
    public static final DeviceInfo info = new DeviceInfo();
}
