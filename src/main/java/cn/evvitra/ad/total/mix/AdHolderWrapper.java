/*
 * Holds one BidAdapterWrapper, fixed at construction in a public final field.
 */
package cn.evvitra.ad.total.mix;

public final class AdHolderWrapper {
    public final BidAdapterWrapper holder;

    public AdHolderWrapper(BidAdapterWrapper holder) {
        this.holder = holder;
    }
}
