package com.dorrezo.space.code;

/**
 * One placement of the init config. InitConfig.parse fills it; loaded is set by an icon load.
 */
public class PlacementConfig {
    public String id;
    public String placementId;
    public int type;
    public int model;
    public String link;
    public String clickUrl;
    public String template;
    public String url;
    public String altUrl;
    public int freqImpression;
    public int freqClick;
    public int freqUser;
    public boolean agbEnabled;
    public int payType;
    public String rawJson;
    public String configJson;
    public int placementType;
    public int closeType;
    public int status;
    public int style;
    public int retryPolicy;
    public long intervalSeconds;
    public long unitShowLimit;
    public long unitTimeHours;
    public volatile boolean loaded;
}
