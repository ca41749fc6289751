// Stand-in for ironSource's com.ironsource.mediationsdk.impressionData.ImpressionDataListener (not
// served by any registry).
package com.ironsource.mediationsdk.impressionData;

public interface ImpressionDataListener {
    void onImpressionSuccess(ImpressionData impressionData);
}
