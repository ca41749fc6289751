/*
 * Holds the ad SDK's server configuration in one process-wide singleton and answers lookups
 * against it. parseConfig copies fields from a parsed EvvitraServiceConfig into public fields. It
 * sorts placements into one list per ad type and, once the data is accepted, fires a one-time
 * start event through reportStartEvent. parseConfig, findPlacementByShowId and getTemplateById are
 * all synchronized on the instance, so the two lookups never see the lists half rebuilt. Parse
 * failures are caught and passed to ErrorReporter instead of being thrown, so a bad config leaves
 * the earlier values partly in place.
 */
package cn.evvitra.ad.total.mix;

import android.text.TextUtils;

import cn.evvitra.ad.total.mix.core.bean.EvvitraServiceConfig;

import java.util.ArrayList;
import java.util.List;

public final class AdConfigManager {
    /**
     * volatile is what makes the double-checked locking in getInstance publish a fully built
     * object to other threads.
     */
    public static volatile AdConfigManager instance;

    //广告位列表
    public ArrayList feedPlacements, splashPlacements, bannerPlacements, rewardPlacements, interstitialPlacements;
    /**
     * Replaced on every parse with whatever the data holds, null included, so getTemplateById then
     * returns null for every id.
     */
    public List templates;
    /**
     * Set true only when a parse meets a non-empty placement list, and false when the config or
     * its data is null; a config with an empty or missing placement list leaves the earlier value.
     */
    public boolean hasPlacements = false;
    public String traceInfo;
    public String currentId;
    public String reportV2Config;
    public EvvitraServiceConfig.DataBean.AppInfoBean appInfo;
    public EvvitraServiceConfig.DataBean.EventsBean eventsConfig;

    /**
     * 后台启动tick临界值
     */
    public int backgroundTickTime;


    public int refreshConfigTime;

    public int sampleRatio;

    public int deeplinkTimes;

    /**
     * Default of 86400, which is 24 * 60 * 60, used until a config with an admin block overwrites
     * it.
     */
    public int adxExpireTime = 24 * 60 * 60;

    /**
     * True only when the admin value is exactly 1, so 0 or 2 both give false.
     */
    public boolean isHotspot = false;

    public int secureFlag;
    public List cur;
    public List bcat;
    public List badv;
    public List bapp;
    public String country;
    public String client_ip;

    /**
     * Wall-clock milliseconds of the last parse that filled placements, not of every parse.
     */
    public long lastUpdateTime;
    public String configVersion;


    /**
     * Read and cleared by reportStartEvent; this class never sets it to true.
     */
    public boolean startEventPending;


    /**
     * The outer null check skips locking once the instance exists, and the inner check stops two
     * threads that both passed the outer one from creating two instances.
     */
    public static AdConfigManager getInstance() {
        if (instance == null) {
            synchronized (AdConfigManager.class) {
                if (instance == null) {
                    instance = new AdConfigManager();
                }
            }
        }
        return instance;
    }

    public final synchronized void parseConfig(EvvitraServiceConfig evvitraServiceConfig) {
        try {
            // Runs before any null check, so the timer is started even when the config turns out
            // to be empty.
            TimerManager.getInstance().startTimer();

            if (evvitraServiceConfig != null) {

                EvvitraServiceConfig.DataBean data = evvitraServiceConfig.getData();

                if (data != null) {

                    traceInfo = data.getTrace();
                    currentId = data.getCurrent();
                    reportV2Config = data.getReportv2();
                    appInfo = data.getAppInfo();

                    EvvitraServiceConfig.DataBean.AdBean ad = data.getAd();
                    EvvitraServiceConfig.DataBean.AdminBean admin = data.getAdmin();
                    EvvitraServiceConfig.DataBean.EventsBean events = data.getEvents();
                    templates = data.getTemplates();

                    // A config without events keeps the previous eventsConfig rather than clearing
                    // it.
                    if (events != null) {
                        eventsConfig = events;
                    }
                    if (admin != null) {
                        backgroundTickTime = admin.getBackgroundTickTime();
                        refreshConfigTime = admin.getRefreshConfigTime();
                        sampleRatio = admin.getSampleRadio();
                        admin.getCollectInstalledPackage();
                        admin.getCheckInstalledPackageList();
                        deeplinkTimes = admin.getDeeplinkTimes();

                        // These admin values overwrite fields only when the admin block is
                        // present; otherwise the earlier or default values stay.
                        adxExpireTime = admin.getAdxExpireTime();
                        isHotspot = admin.getIsHotspot() == 1;

                        secureFlag = admin.getSecure();
                        AdDataProxy.productionUrl = admin.getAdxUrl();
                        AdDataProxy.testUrl = admin.getAdxUrl_test();
                        secureFlag = admin.getSecure();
                        cur = admin.getCur();
                        bcat = admin.getBcat();
                        badv = admin.getBadv();
                        bapp = admin.getBapp();
                        //地区
                        country = admin.getCountry();
                        //客户端IP
                        client_ip = admin.getClient_ip();
                        EvvitraLog.log("EvvitraServiceConfigParse  country=" + country + " client_ip=" + client_ip);
                    }
                    //广告位
                    if (ad != null) {
                        // Existing lists are emptied and reused rather than replaced, so any
                        // caller holding a reference to one sees it change in place.
                        if (feedPlacements != null) {
                            feedPlacements.clear();
                        }
                        if (splashPlacements != null) {
                            splashPlacements.clear();
                        }
                        if (bannerPlacements != null) {
                            bannerPlacements.clear();
                        }
                        if (rewardPlacements != null) {
                            rewardPlacements.clear();
                        }
                        if (interstitialPlacements != null) {
                            interstitialPlacements.clear();
                        }
                        List<EvvitraServiceConfig.DataBean.AdBean.PlacementBean> placement = ad.getPlacement();
                        if (placement != null && placement.size() > 0) {
                            for (int i = 0; i < placement.size(); i++) {
                                EvvitraServiceConfig.DataBean.AdBean.PlacementBean placementBean = placement.get(i);
                                if (placementBean != null) {
                                    int adType = placementBean.getAdType();

                                    List targetList;
                                    // Type codes: 1 feed, 2 banner, 3 interstitial, 4 splash, 5
                                    // reward; a list is created the first time its type appears.
                                    // For example, types [4, 1, 7, 4] give two splash entries, one
                                    // feed entry, and the 7 is dropped.
                                    switch (adType) {
                                        case 1:
                                            if (feedPlacements == null) {
                                                feedPlacements = new ArrayList<>();
                                            }
                                            targetList = feedPlacements;
                                            break;
                                        case 2:
                                            if (bannerPlacements == null) {
                                                bannerPlacements = new ArrayList<>();
                                            }
                                            targetList = bannerPlacements;
                                            break;
                                        case 3:
                                            if (interstitialPlacements == null) {
                                                interstitialPlacements = new ArrayList<>();
                                            }
                                            targetList = interstitialPlacements;
                                            break;
                                        case 4:
                                            if (splashPlacements == null) {
                                                splashPlacements = new ArrayList<>();
                                            }
                                            targetList = splashPlacements;
                                            break;
                                        case 5:
                                            if (rewardPlacements == null) {
                                                rewardPlacements = new ArrayList<>();
                                            }
                                            targetList = rewardPlacements;
                                            break;
                                        // Unknown ad types skip the add below and are not stored
                                        // anywhere.
                                        default:
                                            continue;
                                    }
                                    targetList.add(placementBean);
                                }
                            }

                            // Reached even if every entry was null or of an unknown type, as long
                            // as the list itself was non-empty.
                            hasPlacements = true;
                            lastUpdateTime = System.currentTimeMillis(); // 记录更新时间
                        }
                    }
                    // Runs on every parse with non-null data, whether or not placements were
                    // found; the return then skips the reset of hasPlacements below.
                    reportStartEvent();
                    EvvitraLog.log("EvvitraADEventManager sendReportSdkEvent: ");
                    return;
                }
            }
            // Reached only when the config or its data is null; an exception jumps to the catch
            // and leaves the flag unchanged.
            hasPlacements = false;
        } catch (Throwable throwable) {
            ErrorReporter.CrashReporter.report(throwable);
        }
    }

    /**
     * Sends the start event, code "100", with the JSON from AdEventJsonBuilder, but only while
     * startEventPending is set. It is not synchronized itself; parseConfig calls it while holding
     * the lock.
     */
    public final void reportStartEvent() {
        try {
            if (startEventPending) {
                try {
                    EvvitraLog.log("EvvitraADEventManager sendStartSdkEvent: ");
                    String adJson = AdEventJsonBuilder.build();
                    if (!TextUtils.isEmpty(adJson)) {
                        RequestKey requestKey = AdTrackUtil.buildEvent("100", adJson);
                        EventReporter.getInstance().report(requestKey);
                    } else {
                        EvvitraLog.log("EvvitraADEventManager sendStartSdkEvent adJson isEmpty");
                    }
                } catch (Throwable throwable) {
                    ErrorReporter.CrashReporter.report(throwable);
                }
                // Cleared even when the JSON was empty or building it threw, because the inner
                // catch swallows the error; so each time the flag is set, at most one attempt is
                // made.
                startEventPending = false;
            }
        } catch (Throwable throwable) {
            ErrorReporter.CrashReporter.report(throwable);
        }
    }

    /**
     * Never returns null: when no config has supplied events yet, an empty EventsBean is created,
     * stored and reused.
     */
    public final EvvitraServiceConfig.DataBean.EventsBean getEventsConfig() {
        if (eventsConfig == null) {
            eventsConfig = new EvvitraServiceConfig.DataBean.EventsBean();
        }
        return eventsConfig;
    }


    /**
     * Returns the first placement of the given type whose showId matches, or null when the type is
     * unknown, the list is missing or empty, or nothing matches.
     */
    public final synchronized EvvitraServiceConfig.DataBean.AdBean.PlacementBean findPlacementByShowId(int adType, String showId) {
        try {
            ArrayList listBeans = null;
            // Same type codes as parseConfig; any other value leaves listBeans null, so the method
            // returns null.
            switch (adType) {
                case 4:
                    listBeans = splashPlacements;
                    break;
                case 1:
                    listBeans = feedPlacements;
                    break;
                case 5:
                    listBeans = rewardPlacements;
                    break;
                case 3:
                    listBeans = interstitialPlacements;
                    break;
                case 2:
                    listBeans = bannerPlacements;
                    break;
            }
            if (listBeans != null && listBeans.size() > 0) {
                for (int i = 0; i < listBeans.size(); i++) {
                    EvvitraServiceConfig.DataBean.AdBean.PlacementBean placementBean = (EvvitraServiceConfig.DataBean.AdBean.PlacementBean) listBeans.get(i);
                    if (placementBean != null) {
                        EvvitraLog.log("EvvitraServiceConfigParse getPlacementBean  showId=" + showId + " placementBean.getShowId()=" + placementBean.getShowId());
                        // TextUtils.equals treats two nulls as equal, so a null showId matches the
                        // first placement whose showId is also null.
                        if (TextUtils.equals(showId, placementBean.getShowId())) {
                            return placementBean;
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            ErrorReporter.CrashReporter.report(throwable);
        }
        return null;
    }


    /**
     * Linear scan that returns the first template with a matching id; it returns null when
     * templates is null or empty, or when there is no match.
     */
    public final synchronized EvvitraServiceConfig.DataBean.TemplatesBean getTemplateById(int id) {
        try {
            if (templates != null) {
                if (templates.size() > 0) {
                    for (int i = 0; i < templates.size(); i++) {
                        EvvitraServiceConfig.DataBean.TemplatesBean templatesBean = (EvvitraServiceConfig.DataBean.TemplatesBean) templates.get(i);
                        if (templatesBean != null) {
                            if (id == templatesBean.getId()) {
                                return templatesBean;
                            }
                        }
                    }
                }
            }
        } catch (Throwable throwable) {
            ErrorReporter.CrashReporter.report(throwable);
        }
        return null;
    }
}
