// Stand-in for Adjust's com.adjust.sdk.AdjustAttribution (not served by any registry).
package com.adjust.sdk;

public class AdjustAttribution {
    private final String network;

    AdjustAttribution(String network) {
        this.network = network;
    }

    public String getNetwork() {
        return network;
    }
}
