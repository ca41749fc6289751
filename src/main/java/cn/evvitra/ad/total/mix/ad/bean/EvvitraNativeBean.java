/*
 * Turns the native ad inside a bid into display fields and tracking lists, then tells a listener
 * whether a preview image was found. parseBid reads the NativeBean from getNativeX and scans its
 * assets for a title, an icon and a preview image. It collects impression URLs from event trackers
 * and imptrackers, and takes click trackers, the landing URL and the fallback from the link. The
 * getters return parsed values only after parseBid has run; before that the lists are null and
 * title is an empty string. EvvitraResponseLocalBean builds this object from a JSON adm string
 * with Gson and then calls parseBid.
 */
package cn.evvitra.ad.total.mix.ad.bean;

import cn.evvitra.ad.total.mix.ErrorReporter;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

import java.util.ArrayList;
import java.util.List;

//Native广告bean
public class EvvitraNativeBean extends NativeResBean {

    /**
     * These image type codes are compared with ImgBean.getType: 3 selects the preview image stored
     * in img, and 1 selects the icon. Images of any other type are ignored.
     */
    private final int imgType = 3;
    private final int iconType = 1;
    //标题
    private String title = "";
    //广告预览图
    private NativeBean.AssetsBean.ImgBean img;
    //广告logo
    private NativeBean.AssetsBean.ImgBean icon;
    //点击链接地址
    private String ldp;
    //deeplink
    private String deeplink;
    //展示监控链接
    private List<String> impTracking;
    //点击监控链接
    private List<String> clickTracking;

    public EvvitraNativeBean() {
    }

    //解析bid数据
    public void parseBid(ParseNativeListener parseNativeListener) {
        // Any Throwable is reported to ErrorReporter and swallowed, so in that case the listener
        // gets neither callback.
        try {
            //展示链接
            impTracking = new ArrayList<>();
            //点击链接
            clickTracking = new ArrayList<>();
            //native
            NativeBean nativee = this.getNativeX();
            // Without a native object the method returns with no callback, leaving both tracking
            // lists empty but non-null.
            if (nativee == null) {
                return;
            }
            //元素集合
            List<NativeBean.AssetsBean> assetsBeanList = nativee.getAssets();
            List<NativeBean.AssetsBean> assets = nativee.getAssets();
            if (assets != null && nativee.getAssets().size() > 0) {
                // Later assets overwrite earlier ones. For example, with a title asset, an image
                // of type 1 and then two images of type 3, title comes from the title asset, icon
                // is the type 1 image and img is the second type 3 image.
                for (int i = 0; i < assetsBeanList.size(); i++) {
                    //元素实体
                    NativeBean.AssetsBean assetsBean = assetsBeanList.get(i);
                    if (assetsBean != null) {
                        //标题
                        NativeBean.AssetsBean.TitleBean title = assetsBean.getTitle();
                        if (title != null) {
                            this.title = title.getText();
                        }
                        //图片
                        NativeBean.AssetsBean.ImgBean img = assetsBean.getImg();
                        if (img != null) {
                            //图标：1
                            if (iconType == img.getType()) {
                                this.icon = img;
                            }
                            //广告预览图：3
                            if (imgType == img.getType()) {
                                this.img = img;
                            }
                        }
                        assetsBean.getData();
                    }
                }
            }
            // Impression URLs keep their order: event tracker URLs come first, then imptrackers.
            // Two event trackers and one imptracker give a list of three entries.
            List<NativeBean.EventtrackersBean> eventtrackers = nativee.getEventtrackers();
            if (eventtrackers != null && eventtrackers.size() > 0) {
                for (int i = 0; i < eventtrackers.size(); i++) {
                    //上报地址
                    NativeBean.EventtrackersBean eventtrackersBean = eventtrackers.get(i);
                    if (eventtrackersBean != null) {
                        String url = eventtrackersBean.getUrl();
                        if (impTracking != null) {
                            impTracking.add(url);
                        }
                    }
                }
            }
            List<String> imptrackers = nativee.getImptrackers();
            if (imptrackers != null && imptrackers.size() > 0) {
                impTracking.addAll(imptrackers);
            }
            // The link's url becomes ldp and its fallback becomes deeplink. Without a link, both
            // stay null and clickTracking stays empty.
            NativeBean.LinkBean link = nativee.getLink();
            if (link != null) {
                //点击监控链接
                if (link.getClicktrackers() != null && link.getClicktrackers().size() > 0) {
                    clickTracking.addAll(link.getClicktrackers());
                }
                //点击链接
                ldp = link.getUrl();
                //deeplink
                deeplink = link.getFallback();
            }
            // Success depends only on the type 3 preview image. A missing title, icon or link
            // still gives onResultNativeSuccess, while a missing image gives error 20016.
            if (img == null) {
                if (parseNativeListener != null) {
                    //广告必要素材缺失
                    EvvitraAdBaseError error = new EvvitraAdBaseError(20016, "image is null");
                    parseNativeListener.onResultFail(error);
                }
            } else {
                if (parseNativeListener != null) {
                    parseNativeListener.onResultNativeSuccess();
                }
            }
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    /**
     * Both callbacks run synchronously inside parseBid, and each call of parseBid invokes at most
     * one of them.
     */
    public interface ParseNativeListener {

        void onResultNativeSuccess();

        void onResultFail(EvvitraAdBaseError error);
    }

    public List<String> getClickTracking() {
        return clickTracking;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public NativeBean.AssetsBean.ImgBean getIcon() {
        return icon;
    }

    public NativeBean.AssetsBean.ImgBean getImg() {
        return img;
    }

    public List<String> getImpTracking() {
        return impTracking;
    }

    public String getLdp() {
        return ldp;
    }

    public String getTitle() {
        return title;
    }
}
