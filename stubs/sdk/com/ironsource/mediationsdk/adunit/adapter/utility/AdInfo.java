// Stand-in for ironSource LevelPlay's com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo
// (not served by any registry).
package com.ironsource.mediationsdk.adunit.adapter.utility;

public class AdInfo {
    private final String adNetwork;
    private final Double revenue;
    private final String country;
    private final String adUnit;

    public AdInfo(String adNetwork, Double revenue, String country, String adUnit) {
        this.adNetwork = adNetwork;
        this.revenue = revenue;
        this.country = country;
        this.adUnit = adUnit;
    }

    public String getAdNetwork() {
        return adNetwork;
    }

    public Double getRevenue() {
        return revenue;
    }

    public String getCountry() {
        return country;
    }

    public String getInstanceId() {
        return "0";
    }

    /** The revenue comes from the stand-in's setting, so it is exact. */
    public String getPrecision() {
        return "BID";
    }

    public String getAdUnit() {
        return adUnit;
    }
}
