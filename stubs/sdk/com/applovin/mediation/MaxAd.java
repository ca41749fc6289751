// Stand-in for AppLovin MAX's com.applovin.mediation.MaxAd (not served by any registry).
package com.applovin.mediation;

public class MaxAd {
    private final MaxAdFormat format;
    private final String adUnitId;
    private final double revenue;
    private final String networkName;
    private String placement;

    public MaxAd(MaxAdFormat format, String adUnitId, double revenue, String networkName) {
        this.format = format;
        this.adUnitId = adUnitId;
        this.revenue = revenue;
        this.networkName = networkName;
    }

    public MaxAdFormat getFormat() {
        return format;
    }

    public double getRevenue() {
        return revenue;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /** The revenue comes from the stand-in's setting, so it is exact. */
    public String getRevenuePrecision() {
        return "exact";
    }

    public String getPlacement() {
        return placement;
    }

    public void setPlacement(String placement) {
        this.placement = placement;
    }

    public String getNetworkName() {
        return networkName;
    }

    public String getNetworkPlacement() {
        return adUnitId;
    }
}
