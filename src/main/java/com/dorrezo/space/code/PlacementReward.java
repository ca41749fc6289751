package com.dorrezo.space.code;

/**
 * Reward counters of one placement, as the server reports them.
 */
public class PlacementReward {
    public int rewards;
    public int spent;
    public int available;
    public String extraInfo;
}
