// Stand-in for ironSource's com.ironsource.mediationsdk.model.Placement (not served by any
// registry).
package com.ironsource.mediationsdk.model;

public class Placement {
}
