/*
 * Holds one VerticalVideoDownloadView reference, fixed at construction.
 */
package cn.evvitra.ad.total.mix;

public final class BidHolder {
    public final VerticalVideoDownloadView downloadView;

    public BidHolder(VerticalVideoDownloadView downloadView) {
        this.downloadView = downloadView;
    }
}
