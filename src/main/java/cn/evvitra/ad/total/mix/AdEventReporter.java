package cn.evvitra.ad.total.mix;

/**
 * The ad event tracker under the name the native listener uses (see AdTrackUtil).
 */
public class AdEventReporter extends AdTrackUtil {
}
