package cn.evvitra.ad.total.mix.core.bean;

import java.io.Serializable;

import cn.evvitra.ad.total.mix.AdLayoutParams;
import cn.evvitra.ad.total.mix.ClickType;
import cn.evvitra.ad.total.mix.ad.bean.EvvitraResponseLocalBean;
import cn.evvitra.ad.total.mix.core.bean.EvvitraServiceConfig.DataBean.AdBean.PlacementBean;
import cn.evvitra.ad.total.mix.core.bean.EvvitraServiceConfig.DataBean.AdBean.PlacementBean.PlacementConfigBean;
import cn.evvitra.ad.total.mix.core.bean.EvvitraServiceConfig.DataBean.AdBean.PlacementBean.SourcesBean;

/**
 * 一次广告请求的配置: one source of a placement with the slot of the caller. Serializable, as it
 * travels in an Intent.
 */
public class EvvitraAdapterADConfig implements Serializable {
    private String appId;
    private String slotID;
    private int adType;
    private String trace;
    private float bidfloor;
    private PlacementBean placementBean;
    private float width;
    private float height;
    private int imageScale;
    private boolean hideSkip;
    private String template;
    private int duration;
    private int evvitraADClickType;
    private EvvitraResponseLocalBean adxSource;

    public EvvitraAdapterADConfig() {
    }

    /**
     * The source's app id and tag id, the placement's settings and the caller's slot size; trace
     * is the id of the request.
     */
    public EvvitraAdapterADConfig(PlacementBean placementBean, SourcesBean sourcesBean, AdLayoutParams params, String trace) {
        this.placementBean = placementBean;
        this.trace = trace;
        if (placementBean != null) {
            this.adType = placementBean.getAdType();
        }
        if (sourcesBean != null) {
            this.bidfloor = sourcesBean.getBidfloor();
            if (sourcesBean.getConfig() != null) {
                this.appId = sourcesBean.getConfig().getApp_id();
                this.slotID = sourcesBean.getConfig().getTag_id();
            }
        }
        if (params != null) {
            this.width = params.ratio;
            this.height = params.scale;
            this.imageScale = params.columns;
            this.hideSkip = params.clickable;
        }
    }

    public String getAppId() {
        return appId;
    }

    public String getSlotID() {
        return slotID;
    }

    public int getAdType() {
        return adType;
    }

    public String getTrace() {
        return trace;
    }

    public float getBidfloor() {
        return bidfloor;
    }

    public PlacementBean getPlacementBean() {
        return placementBean;
    }

    private PlacementConfigBean getPlacementConfig() {
        return placementBean == null ? null : placementBean.getPlacementConfig();
    }

    public PlacementConfigBean.BannerBean getBannerBean() {
        PlacementConfigBean config = getPlacementConfig();
        return config == null ? null : config.getBanner();
    }

    public PlacementConfigBean.NativeImgBean getNativeImgBean() {
        PlacementConfigBean config = getPlacementConfig();
        return config == null ? null : config.getNative_img();
    }

    public PlacementConfigBean.VideoBean getVideoBean() {
        PlacementConfigBean config = getPlacementConfig();
        return config == null ? null : config.getVideo();
    }

    public float getWidth() {
        return width;
    }

    public float getHeight() {
        return height;
    }

    /**
     * 线条图标比例 2、3、4
     */
    public int getImageScale() {
        return imageScale;
    }

    public boolean isHideSkip() {
        return hideSkip;
    }

    public int getScreenType() {
        return placementBean == null ? 0 : placementBean.getScreenType();
    }

    /**
     * videoVoice 1 plays with sound; anything else starts muted.
     */
    public boolean isClosedVoice() {
        return placementBean == null || placementBean.getVideoVoice() != 1;
    }

    public boolean getAutoPlay() {
        return placementBean != null && placementBean.getAutoPlay() == 1;
    }

    public boolean isTest() {
        return placementBean != null && placementBean.getTest() == 1;
    }

    public String getTemplate() {
        return template;
    }

    public void setTemplate(String template) {
        this.template = template;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    /**
     * 点击类型 as ClickType.getType() gives it (0 until a click).
     */
    public int getEvvitraADClickType() {
        return evvitraADClickType;
    }

    public void setEvvitraADClickType(ClickType clickType) {
        this.evvitraADClickType = clickType == null ? 0 : clickType.getType();
    }

    public EvvitraResponseLocalBean getAdxSource() {
        return adxSource;
    }

    public void setAdxSource(EvvitraResponseLocalBean adxSource) {
        this.adxSource = adxSource;
    }
}
