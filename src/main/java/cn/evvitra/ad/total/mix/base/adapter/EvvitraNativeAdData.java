package cn.evvitra.ad.total.mix.base.adapter;

import android.graphics.Bitmap;

import java.util.List;

/**
 * 原生广告素材数据
 */
public class EvvitraNativeAdData {
    /**
     * 素材类型: 1 图片, 4 视频
     */
    private int evvitraNativeType;
    //图片列表
    private List<String> imgList;
    //品牌图标地址
    private String brandUrl;
    //标题
    private String title;
    //广告标识
    private Bitmap logoBitmap;
    //价格
    private double price;

    public int getEvvitraNativeType() {
        return evvitraNativeType;
    }

    public void setEvvitraNativeType(int evvitraNativeType) {
        this.evvitraNativeType = evvitraNativeType;
    }

    public List<String> getImgList() {
        return imgList;
    }

    public void setImgList(List<String> imgList) {
        this.imgList = imgList;
    }

    public String getBrandUrl() {
        return brandUrl;
    }

    public void setBrandUrl(String brandUrl) {
        this.brandUrl = brandUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Bitmap getLogoBitmap() {
        return logoBitmap;
    }

    public void setLogoBitmap(Bitmap logoBitmap) {
        this.logoBitmap = logoBitmap;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }
}
