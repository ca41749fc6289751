// Stand-in for ironSource's com.ironsource.mediationsdk.impressionData.ImpressionData (not served
// by any registry).
package com.ironsource.mediationsdk.impressionData;

import com.ironsource.mediationsdk.adunit.adapter.utility.AdInfo;

public class ImpressionData {
    private final AdInfo adInfo;
    private final String placement;

    public ImpressionData(AdInfo adInfo, String placement) {
        this.adInfo = adInfo;
        this.placement = placement;
    }

    public String getAdNetwork() {
        return adInfo.getAdNetwork();
    }

    public Double getRevenue() {
        return adInfo.getRevenue();
    }

    public String getAdUnit() {
        return adInfo.getAdUnit();
    }

    public String getPlacement() {
        return placement;
    }
}
