// Stand-in for TopOn's com.anythink.core.api.ATAdInfo (not served by any registry): what the ad
// source that filled reported, as CustomNetworkHost saw it.
package com.anythink.core.api;

public class ATAdInfo {
    String placementId;
    int networkFirmId;
    String adsourceId;
    double ecpm;
    String ecpmPrecision;
    String networkPlacementId;
    String scenarioId;

    public double getEcpm() {
        return ecpm;
    }

    public int getNetworkFirmId() {
        return networkFirmId;
    }

    public String getPlacementId() {
        return placementId;
    }

    /** "exact" for a bid price, "publisher_defined" for a price from the setting. */
    public String getEcpmPrecision() {
        return ecpmPrecision;
    }

    public String getScenarioId() {
        return scenarioId;
    }

    public String getNetworkPlacementId() {
        return networkPlacementId;
    }

    /** The revenue of one impression: eCPM / 1000. */
    public Double getPublisherRevenue() {
        return ecpm / 1000.0;
    }

    public String getCurrency() {
        return "USD";
    }

    public String getAdsourceId() {
        return adsourceId;
    }
}
