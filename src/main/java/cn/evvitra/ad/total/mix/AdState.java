package cn.evvitra.ad.total.mix;

/**
 * Play state holder of VerticalVideoDownloadView; it carries no data.
 */
public final class AdState {
}
