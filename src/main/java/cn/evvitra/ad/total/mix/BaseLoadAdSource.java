/*
 * Builds bid and waterfall adapter groups for one ad placement from its configured sources, then
 * picks which group's result to deliver and reports it to a listener. The constructor runs
 * buildAdapters, which sorts each eligible source into bidAdapters or waterfallAdapters. It then
 * wraps the bid list in an AdapterProxy, or, when there are no bid entries, wraps the waterfall
 * list in a BaseAdSource. isWaterfallLoad can later build a waterfall source from only the
 * waterfall entries priced above a bid price. checkMaxPriceAdapter compares the groups and sets
 * finalAdSource, releasing the loser when both produced ads; checkCallback and checkVideoCallback
 * then turn finalAdSource's success or failure data into listener calls, and checkLoadResult and
 * notifyCallback run selection and reporting in that order. release drops every source and entry.
 */
package cn.evvitra.ad.total.mix;

import android.content.Context;

import cn.evvitra.ad.total.mix.core.bean.AdResponseData;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;
import cn.evvitra.ad.total.mix.core.bean.EvvitraServiceConfig;
import cn.evvitra.ad.total.mix.core.config.EvvitraAdError;
import cn.evvitra.ad.total.mix.core.reward.EvvitraRewardVideoListener;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

public abstract class BaseLoadAdSource {
    public final Context context;
    /**
     * Passed to every AdResponseData built in buildAdapters; release sets it to null.
     */
    public AdLayoutParams loadParams;
    public EvvitraServiceConfig.DataBean.AdBean.PlacementBean placement;
    /**
     * Set by buildAdapters only when at least one bid entry exists; checkMaxPriceAdapter releases
     * and nulls it when the waterfall wins the price comparison.
     */
    public AdapterProxy bidAdSource;
    /**
     * Built by buildAdapters only when there are no bid entries, or later by isWaterfallLoad from
     * the entries that beat a bid price.
     */
    public BaseAdSource waterfallAdSource;
    /**
     * Written inside the synchronized checkMaxPriceAdapter but read by the unsynchronized
     * checkCallback and checkVideoCallback; volatile makes the chosen source visible to readers on
     * other threads.
     */
    public volatile AbstractAdSource finalAdSource;
    /**
     * Bid entries from buildAdapters; release releases each one and clears the list.
     */
    public final ArrayList<AdResponseData> bidAdapters = new ArrayList<>();
    /**
     * Waterfall entries from buildAdapters; they are kept even when only the bid source is built,
     * so isWaterfallLoad can filter them later.
     */
    public final ArrayList<AdResponseData> waterfallAdapters = new ArrayList<>();

    public BaseLoadAdSource(Context context, AdLayoutParams loadParams, EvvitraServiceConfig.DataBean.AdBean.PlacementBean placement) {
        this.context = context;
        this.loadParams = loadParams;
        this.placement = placement;
        // Runs after the field assignments because buildAdapters reads placement and loadParams.
        buildAdapters();
    }

    /**
     * Marks the existing sources' loading as finished and chooses finalAdSource. With both sources
     * present, a bid result beats a waterfall result only at a strictly higher price, a lone
     * result wins, and with no result the side holding failure data is chosen, bid first. With
     * only one source present, that source is chosen whatever its outcome. The instance lock makes
     * concurrent calls run one at a time.
     */
    public final synchronized void checkMaxPriceAdapter() {
        try {
            EvvitraLog.log("EvvitraBaseLoadAdSource getLoadSourceResult checkMaxPriceAdapter (null！=evvitraBidAdSource)" + (bidAdSource != null) + "  (null!=evvitraWaterfallAdSource) " + (waterfallAdSource != null));
            if (null != bidAdSource) {// 竞价敞口集合
                EvvitraLog.log("EvvitraBaseAdSource setLoadAllFinished=true");
                bidAdSource.loadFinished = true;
                if (null != waterfallAdSource) {// 瀑布流敞口集合
                    EvvitraLog.log("EvvitraBaseAdSource setLoadAllFinished=true");
                    waterfallAdSource.loadFinished = true;
                    AdResponseData resultBidAdAdapter = bidAdSource.endAdData;
                    AdResponseData resultWaterfallAdAdapter = waterfallAdSource.endAdData;
                    EvvitraLog.log("EvvitraBaseLoadAdSource getLoadSourceResult checkMaxPriceAdapter (null != resultBidAdAdapter)=" + (null != resultBidAdAdapter) + "  (null != resultWaterfallAdAdapter) " + (null != resultWaterfallAdAdapter));
                    if (null != resultBidAdAdapter) {// 竞价敞口胜出
                        if (null != resultWaterfallAdAdapter) {
                            EvvitraLog.log("EvvitraBaseLoadAdSource getLoadSourceResult  checkMaxPriceAdapter resultBidAdAdapter.getPrice()=" + resultBidAdAdapter.price + "  (resultWaterfallAdAdapter.getPrice()=) " + resultWaterfallAdAdapter.price);
                            // Ties go to the waterfall: a bid of 2.0 against a waterfall of 2.0
                            // fails this test, so the bid source is released and nulled.
                            if (resultBidAdAdapter.price > resultWaterfallAdAdapter.price) {// 竞价流价格大于瀑布流价格
                                finalAdSource = bidAdSource;
                                // The losing side is released and its field cleared, so a later
                                // release() or a second call no longer sees it; bidAdSource stays
                                // set in this branch.
                                waterfallAdSource.release();
                                waterfallAdSource = null;
                            } else {
                                finalAdSource = waterfallAdSource;
                                bidAdSource.release();
                                bidAdSource = null;
                            }
                        } else {// 瀑布流敞口损失
                            // The waterfall has no result, so the bid source wins without
                            // comparing prices and neither side is released.
                            finalAdSource = bidAdSource;
                        }
                    } else {// 竞价敞口损失
                        //竞价敞口 和 瀑布流敞口综合失败回调
                        AdResponseData resultFailBidAdAdapter = bidAdSource.failAdData;
                        // Failure data is read here because it decides the choice when neither
                        // side produced an ad.
                        AdResponseData resultFailWaterfallAdAdapter = waterfallAdSource.failAdData;
                        EvvitraLog.log("EvvitraBaseLoadAdSource getLoadSourceResult checkMaxPriceAdapter (null != resultWaterfallAdAdapter)=" + (resultWaterfallAdAdapter != null) + "  (null != resultFailBidAdAdapter)= " + (resultFailBidAdAdapter != null) + " (null != resultFailWaterfallAdAdapter)=" + (resultFailWaterfallAdAdapter != null));
                        if (null != resultWaterfallAdAdapter) {// 瀑布流敞口胜出
                            finalAdSource = waterfallAdSource;
                        } else {// 瀑布流敞口损失
                            // Neither side filled; the bid side is preferred when it recorded a
                            // failure, so checkCallback reports that failure's code and message.
                            if (null != resultFailBidAdAdapter) {//竞价流敞口失败
                                finalAdSource = bidAdSource;
                            } else {if (null == resultFailWaterfallAdAdapter) {
                                    // Neither side has success or failure data, so finalAdSource
                                    // keeps whatever it held before, possibly null.
                                    return;
                                }
                                finalAdSource = waterfallAdSource;
                            }
                        }
                    }
                } else {//仅存在竞价流敞口
                    // No waterfall source exists, so the bid source is final even if it has not
                    // produced an ad.
                    finalAdSource = bidAdSource;
                }
            } else {
                // Without a bid source the waterfall source, when present, is final with no
                // comparison; with neither, finalAdSource is untouched.
                if (null != waterfallAdSource) {
                    EvvitraLog.log("EvvitraBaseAdSource setLoadAllFinished=true");
                    waterfallAdSource.loadFinished = true;
                    finalAdSource = waterfallAdSource;
                }
            }
        } catch (Throwable e) {
            CrashReporter.instance.report(e);
        }
    }

    /**
     * Turns finalAdSource into at most one listener call: onAdLoaded when it has success data,
     * onLoadFailure with a no-fill error built from its failure data, or otherwise onLoadFailure
     * with the passed error, which may be null. A null listener suppresses the call but still
     * stops at the first matching case.
     */
    public final void checkCallback(AdEventListener listener, EvvitraAdError error) {
        try {
            EvvitraLog.log("EvvitraBaseLoadAdSource checkCallback (null != evvitraFinalAdSource)=" + (null != finalAdSource));
            if (null != finalAdSource) {
                AdResponseData resultAdAdapter = finalAdSource.endAdData;
                EvvitraLog.log("EvvitraBaseLoadAdSource checkCallback (null != resultAdAdapter)=" + resultAdAdapter);
                if (null != resultAdAdapter) {
                    if (null != listener) {
                        // Only bid results report their price; a waterfall result priced 3.0 with
                        // isBiding false is reported as 0.
                        double bidPrice = 0;
                        EvvitraLog.log("EvvitraBaseLoadAdSource checkCallback resultAdAdapter.isBiding()=" + resultAdAdapter.isBiding);
                        if (resultAdAdapter.isBiding) {
                            bidPrice = resultAdAdapter.price;
                        }
                        EvvitraLog.log("EvvitraBaseLoadAdSource checkCallback BidPrice=" + bidPrice);
                        listener.onAdLoaded(resultAdAdapter.adView, bidPrice);
                    }
                    return;
                }
                AdResponseData resultFailAdAdapter = finalAdSource.failAdData;
                if (null != resultFailAdAdapter) {
                    if (null != listener) {
                        // The caller's error is replaced by a no-fill error carrying the adapter's
                        // errorCode as text and its errorMessage.
                        error = new EvvitraAdError(EvvitraAdBaseError.AD_IS_NOT_FILL.getErrorCode(), EvvitraAdBaseError.AD_IS_NOT_FILL.getErrorMessage(), String.valueOf(resultFailAdAdapter.errorCode), resultFailAdAdapter.errorMessage);
                        listener.onLoadFailure(error);
                    }
                    return;
                }
            }
            // Reached when no source was chosen or the chosen one holds neither success nor
            // failure data.
            if (null != listener) {
                listener.onLoadFailure(error);
            }
        } catch (Throwable e) {
            CrashReporter.instance.report(e);
        }
    }

    /**
     * Same decision as checkCallback, for rewarded video. The callback must be a
     * RewardedVideoCallback; any other type throws here and is only reported. Success goes to
     * the manager's reward listener, not to the callback itself.
     */
    public final void checkVideoCallback(VideoLoadCallback callback, EvvitraAdError error) {
        try {
            EvvitraLog.log("EvvitraBaseLoadAdSource checkVideoCallback (null != evvitraFinalAdSource)=" + (null != finalAdSource));
            if (null != finalAdSource) {
                AdResponseData resultAdAdapter = finalAdSource.endAdData;
                EvvitraLog.log("EvvitraBaseLoadAdSource checkVideoCallback (null != resultAdAdapter)=" + (resultAdAdapter != null));
                if (null != resultAdAdapter) {
                    if (null != callback) {
                        double bidPrice = 0;
                        EvvitraLog.log("EvvitraBaseLoadAdSource checkVideoCallback resultAdAdapter.isBiding()=" + resultAdAdapter.isBiding);
                        if (resultAdAdapter.isBiding) {
                            bidPrice = resultAdAdapter.price;
                        }
                        EvvitraLog.log("EvvitraBaseLoadAdSource checkVideoCallback BidPrice=" + bidPrice);
                        RewardedVideoCallback rewardCallback = (RewardedVideoCallback) callback;
                        EvvitraLog.log("EvvitraRewardedVideoManager onRewardedAdLoaded price=" + bidPrice + " isFinished=");
                        // Success goes through the owning manager's rewardVideoListener with the
                        // same price rule, and is skipped when that listener is null.
                        EvvitraRewardVideoListener rewardVideoListener = rewardCallback.manager.rewardVideoListener;
                        if (rewardVideoListener != null) {
                            rewardVideoListener.onRewardedVideoAdLoaded(bidPrice);
                        }
                    }
                    return;
                }
                AdResponseData resultFailAdAdapter = finalAdSource.failAdData;
                if (null != resultFailAdAdapter) {
                    if (null != callback) {
                        // Same no-fill wrapping of the adapter's failure code and message as in
                        // checkCallback.
                        error = new EvvitraAdError(EvvitraAdBaseError.AD_IS_NOT_FILL.getErrorCode(), EvvitraAdBaseError.AD_IS_NOT_FILL.getErrorMessage(), String.valueOf(resultFailAdAdapter.errorCode), resultFailAdAdapter.errorMessage);
                        ((RewardedVideoCallback) callback).onLoadFailure(error);
                    }
                    return;
                }
            }
            if (null != callback) {
                ((RewardedVideoCallback) callback).onLoadFailure(error);
            }
        } catch (Throwable e) {
            CrashReporter.instance.report(e);
        }
    }

    /**
     * Chooses the winner, then reports it; error is used only when the chosen source has no data
     * or none was chosen.
     */
    public final void checkLoadResult(AdEventListener listener, EvvitraAdError error) {
        try {
            checkMaxPriceAdapter();
            checkCallback(listener, error);
        } catch (Throwable e) {
            CrashReporter.instance.report(e);
        }
    }

    /**
     * Same as checkLoadResult with a null error, so the fallback failure callback receives null.
     */
    public final void notifyCallback(AdEventListener listener) {
        try {
            checkMaxPriceAdapter();
            checkCallback(listener, null);
        } catch (Throwable e) {
            CrashReporter.instance.report(e);
        }
    }

    /**
     * Builds a new waterfall source from only the waterfall entries priced strictly above bidPrice
     * and returns true when at least one qualifies; otherwise, or on any exception, returns false
     * and leaves waterfallAdSource as it was. Example: entries priced 1.0, 2.0 and 3.0 with
     * bidPrice 2.0 keep only the 3.0 entry. Null entries are skipped.
     */
    public final boolean isWaterfallLoad(double bidPrice) {
        try {
            EvvitraLog.log("EvvitraBaseLoadAdSource isWaterfallLoad  waterfallBaseAdAdapters.size=" + waterfallAdapters.size());
            if (!waterfallAdapters.isEmpty()) {
                ArrayList<AdResponseData> waterfallMAxBaseAdAdapters = new ArrayList<>();
                for (int i = 0; i < waterfallAdapters.size(); i++) {
                    AdResponseData baseAdSourceData = waterfallAdapters.get(i);
                    if (null != baseAdSourceData) {
                        EvvitraLog.log("EvvitraBaseLoadAdSource isWaterfallLoad  baseAdSourceData.getPrice()=" + baseAdSourceData.price + " bidPrice=" + bidPrice);
                        if (baseAdSourceData.price > bidPrice) {// 瀑布流敞口价格高于竞价
                            EvvitraLog.log("EvvitraBaseLoadAdSource isWaterfallLoad  exchange=");
                            waterfallMAxBaseAdAdapters.add(baseAdSourceData);
                        }
                    }
                }
                EvvitraLog.log("EvvitraBaseLoadAdSource isWaterfallLoad  waterfallMAxBaseAdAdapters.isEmpty()=" + waterfallMAxBaseAdAdapters.size());
                if (!waterfallMAxBaseAdAdapters.isEmpty()) {
                    waterfallAdSource = new BaseAdSource(context, waterfallMAxBaseAdAdapters);
                    return true;
                }
            }
        } catch (Throwable e) {
            CrashReporter.instance.report(e);
        }
        return false;
    }

    /**
     * Splits the placement's sources into bid and waterfall entries, then builds one source: bid
     * entries take priority, and the waterfall source is built only when there are none. Entries
     * are appended without clearing the lists first.
     */
    public final void buildAdapters() {
        try {
            if (null != placement) {
                List<EvvitraServiceConfig.DataBean.AdBean.PlacementBean.SourcesBean> sources = placement.getSources();
                if (null != sources && sources.size() > 0) {
                    // One eTag is generated per call and shared by every entry built in it.
                    String eTag = UUID.randomUUID().toString();
                    for (int position = 0; position < sources.size(); position++) {
                        EvvitraServiceConfig.DataBean.AdBean.PlacementBean.SourcesBean sourceBean = sources.get(position);
                        if (null != sourceBean) {
                            EvvitraServiceConfig.DataBean.AdBean.PlacementBean.SourcesBean.ConfigBean config = sourceBean.getConfig();
                            // Sources without a config are skipped.
                            if (null == config) {
                                continue;
                            }
                            String bean = sourceBean.getPlatformName();
                            switch (bean) {
                                // Only the "VL" platform name produces entries, and only while
                                // SourceCheckState.passed is true; other names fall through the
                                // switch.
                                case "VL":
                                    if (SourceCheckState.passed) {
                                        // Boolean.TRUE.equals treats a null is_bid as false, so
                                        // such sources go to the waterfall list.
                                        if (Boolean.TRUE.equals(config.getIs_bid())) {
                                            AdResponseData baseAdSourceData = new AdResponseData(new AdManagerHolder(), placement, sourceBean, loadParams, eTag);
                                            bidAdapters.add(baseAdSourceData);
                                        } else {
                                            AdResponseData baseAdSourceData = new AdResponseData(new AdManagerHolder(), placement, sourceBean, loadParams, eTag);
                                            waterfallAdapters.add(baseAdSourceData);
                                        }
                                    }
                                    break;
                            }
                        }
                    }
                }
            }
            // With 2 bid and 3 waterfall entries only the bid source is built; the 3 waterfall
            // entries wait for isWaterfallLoad.
            if (bidAdapters.size() > 0) {
                EvvitraLog.log("EvvitraBaseLoadAdSource bidSize=" + (bidAdapters.size()));
                bidAdSource = new AdapterProxy(context, bidAdapters);
            } else if (waterfallAdapters.size() > 0) {
                EvvitraLog.log("EvvitraBaseLoadAdSource waterfallSize=" + (waterfallAdapters.size()));
                waterfallAdSource = new BaseAdSource(context, waterfallAdapters);
            } else {
                EvvitraLog.log("EvvitraBaseLoadAdSource config both empty");
            }
        } catch (Throwable e) {
            CrashReporter.instance.report(e);
        }
    }

    /**
     * Drops the config references, releases the bid, waterfall and final sources and then every
     * entry, and empties both lists; each step checks for null or emptiness, so a second call
     * finds nothing left to do.
     */
    public void release() {
        try {
            if (null != loadParams) {
                loadParams = null;
            }
            if (null != placement) {
                placement = null;
            }
            if (null != bidAdSource) {
                bidAdSource.release();
                bidAdSource = null;
            }
            if (null != waterfallAdSource) {
                waterfallAdSource.release();
                waterfallAdSource = null;
            }
            if (null != finalAdSource) {
                finalAdSource.release();
                finalAdSource = null;
            }
            if (null != bidAdapters && bidAdapters.size() > 0) {
                for (int index = 0; index < bidAdapters.size(); index++) {
                    AdResponseData adAdapter = bidAdapters.get(index);
                    if (null != adAdapter) {
                        adAdapter.release();
                    }
                }
                bidAdapters.clear();
            }
            if (null != waterfallAdapters && waterfallAdapters.size() > 0) {
                for (int index = 0; index < waterfallAdapters.size(); index++) {
                    AdResponseData adAdapter = waterfallAdapters.get(index);
                    if (null != adAdapter) {
                        adAdapter.release();
                    }
                }
                waterfallAdapters.clear();
            }
        } catch (Throwable e) {
            CrashReporter.instance.report(e);
        }
    }
}
