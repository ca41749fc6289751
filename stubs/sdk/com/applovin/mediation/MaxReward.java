// Stand-in for AppLovin MAX's com.applovin.mediation.MaxReward (not served by any registry).
package com.applovin.mediation;

public class MaxReward {
}
