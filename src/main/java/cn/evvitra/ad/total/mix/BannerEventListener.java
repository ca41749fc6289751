package cn.evvitra.ad.total.mix;

/**
 * 广告视图曝光监听: 视图进入窗口时 onAdEnter, 可见面积过半时 onAdImpression(只回调一次)
 */
public interface BannerEventListener {

    void onAdImpression();

    void onAdEnter();
}
