package cn.evvitra.ad.total.mix;

/**
 * The tracking-link sender under another name (see AdClickReporter).
 */
public class TrackerReporter extends AdClickReporter {
}
