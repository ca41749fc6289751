/*
 * Holds one CustomFeedAdListener in a public final field and implements EmptyMarkerInterface.
 */
package cn.evvitra.ad.total.mix;

public final class AdSourceWrapper implements EmptyMarkerInterface {
    public final CustomFeedAdListener source;

    public AdSourceWrapper(CustomFeedAdListener source) {
        this.source = source;
    }
}
