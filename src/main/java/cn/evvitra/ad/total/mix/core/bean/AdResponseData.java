package cn.evvitra.ad.total.mix.core.bean;

import android.widget.FrameLayout;

import cn.evvitra.ad.total.mix.AdLayoutParams;
import cn.evvitra.ad.total.mix.AdManagerHolder;
import cn.evvitra.ad.total.mix.ErrorReporter;
import cn.evvitra.ad.total.mix.StringWrapper;
import cn.evvitra.ad.total.mix.base.adapter.EvvitraNativeAdvert;
import cn.evvitra.ad.total.mix.core.bean.EvvitraServiceConfig.DataBean.AdBean.PlacementBean;
import cn.evvitra.ad.total.mix.core.bean.EvvitraServiceConfig.DataBean.AdBean.PlacementBean.SourcesBean;

/**
 * 一个广告源的加载数据: the source, its request config, its loader, its price and load result.
 */
public class AdResponseData {
    public AdManagerHolder manager;
    public EvvitraAdapterADConfig adapterConfig;
    public StringWrapper appId;
    public SourcesBean source;
    public Object adInstance;
    public double price;
    /**
     * 分成比例 (source shareRatio / 100); 1 when the source has none.
     */
    public double priceRatio = 1;
    /**
     * 0 loading, 1 loaded, 2 failed
     */
    public int loadState;
    public int errorCode;
    public String errorMessage;
    public FrameLayout adView;
    public EvvitraNativeAdvert nativeAdvert;
    public double bidPrice;
    public int bidMode;
    public boolean isBiding;
    public long startTime;
    public String trackInfo;
    public String trackingId;
    public String extra;
    public String bidId;
    public String adId;
    public String requestId;
    public String adParams;
    public String exposureInfo;
    public String priceType;
    public long exposureTime;

    public AdResponseData(AdManagerHolder manager, PlacementBean placement, SourcesBean source, AdLayoutParams params, String eTag) {
        this.manager = manager;
        this.source = source;
        this.startTime = System.currentTimeMillis();
        try {
            this.adapterConfig = new EvvitraAdapterADConfig(placement, source, params, eTag);
            this.appId = new StringWrapper(adapterConfig.getAppId());
            this.adInstance = manager;
            if (source != null) {
                if (source.getShareRatio() > 0) {
                    this.priceRatio = source.getShareRatio() / 100d;
                }
                this.isBiding = source.getConfig() != null && Boolean.TRUE.equals(source.getConfig().getIs_bid());
                this.bidMode = isBiding ? 1 : 0;
            }
            this.requestId = eTag;
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    public String getPlatformName() {
        return source == null ? "" : source.getPlatformName();
    }

    public String getPlatform() {
        return getPlatformName();
    }

    public boolean isBiding() {
        return isBiding;
    }

    /**
     * The price the source answered, scaled by its share ratio.
     */
    public void setPrice(double price) {
        this.bidPrice = price;
        this.price = price * priceRatio;
    }

    public void setWinPrice(double price) {
        setPrice(price);
    }

    public void updatePrice(double price) {
        setPrice(price);
    }

    public void release() {
        try {
            if (manager != null) {
                manager.release();
            }
            if (nativeAdvert != null) {
                nativeAdvert.destroy();
                nativeAdvert = null;
            }
            adView = null;
        } catch (Throwable e) {
            ErrorReporter.instance.report(e);
        }
    }

    public void destroy() {
        release();
    }
}
