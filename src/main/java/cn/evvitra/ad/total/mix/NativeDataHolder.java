/*
 * Holds a final reference to one EvvitraBannerAdView and has no other state.
 */
package cn.evvitra.ad.total.mix;

public final class NativeDataHolder {
    public final EvvitraBannerAdView target;

    public NativeDataHolder(EvvitraBannerAdView target) {
        this.target = target;
    }
}
