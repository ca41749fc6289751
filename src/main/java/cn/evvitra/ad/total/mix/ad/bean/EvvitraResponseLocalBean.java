/*
 * Takes the first bid of a bid response and turns its adm content into an HTML, native or video
 * ad, reporting the outcome through ParseBidListener. parseBid reads seatbid[0].bid[0] and copies
 * its size, price, content type and DSP id into fields. It then branches on cType: 1 passes adm on
 * as HTML and builds tracker lists from the bid's links, 2 deserializes adm with Gson into
 * EvvitraNativeBean and parses it, and 3 hands adm to VastParserVideoModel. The native and video
 * branches copy trackers and the landing URL onto this object before forwarding success, so the
 * getters reflect the last parse.
 */
package cn.evvitra.ad.total.mix.ad.bean;

import android.text.TextUtils;

import cn.evvitra.ad.total.mix.ErrorReporter;
import cn.evvitra.ad.total.mix.EvvitraLog;
import cn.evvitra.ad.total.mix.ad.vastvideo.VideoModel;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

//广告响应本地bean
public class EvvitraResponseLocalBean extends EvvitraResponseServiceBean {

    //广告内容类型
    private int cType = -1;
    //广告内容
    private String adm = "";
    //广告高
    private int h = 0;
    //广告宽
    private int w = 0;
    //广告价格
    private double bidPrice = 0d;
    //广告bidBean数据
    private SeatbidBean.BidBean bidBean;
    //点击链接地址
    private String ldp;
    //deeplink
    private String deeplink;

    /**
     * Set true as soon as the cType 3 branch starts, before the VAST parse finishes, so it stays
     * true even when that parse fails. No other branch sets it.
     */
    private boolean isVideo;

    //视聆XML模型
    private VideoModel videoModel;
    //native
    private EvvitraNativeBean evvitraNativeBean;
    //展示
    private List<String> impTrackers;
    //点击
    private List<String> clickTrackers;
    //哪个dsp的广告
    private String dspId;

    /**
     * Filled only by the video branch, and only when the VideoModel has an end card model.
     * Otherwise it stays null.
     */
    private List<String> endCardClickTrackers;
    private List<String> endCardImpTrackers;

    public List<String> getEndCardClickTrackers() {
        return endCardClickTrackers;
    }

    public List<String> getEndCardImpTrackers() {
        return endCardImpTrackers;
    }

    //解析广告数据
    public void parseBid(ParseBidListener parseBidListener) {
        // Throwables from anywhere in the method are reported and swallowed, and no listener
        // callback follows.
        try {
            EvvitraLog.log("parseBid");
            List<SeatbidBean> seatbid = getSeatbid();
            // A missing seatbid list, seat, bid list or bid ends the method silently with no
            // callback. Only the first seat and its first bid are read; any further bids are
            // ignored.
            if (seatbid == null || seatbid.size() <= 0) {
                return;
            }
            SeatbidBean seatbidBean = seatbid.get(0);
            if (seatbidBean == null) {
                return;
            }
            List<SeatbidBean.BidBean> bid = seatbidBean.getBid();
            if (bid == null || bid.size() <= 0) {
                return;
            }
            //广告数据
            bidBean = bid.get(0);
            if (bidBean == null) {
                return;
            }
            // Size, price, cType and dspId are copied before adm is checked, so they stay set even
            // when the ad is then rejected.
            EvvitraLog.log("parseBid  bidBean");
            //广告内容
            adm = bidBean.getAdm();
            //w
            w = bidBean.getW();
            //h
            h = bidBean.getH();
            //cType js:1 json:2 xml:3
            cType = bidBean.getcType();
            //广告位真实ecpm
            bidPrice = bidBean.getPrice();
            //dspId
            dspId = bidBean.getDspId();
            // TextUtils.isEmpty treats both a null and an empty adm as missing. In that case error
            // 20006 is reported without looking at cType.
            if (TextUtils.isEmpty(adm)) {
                if (parseBidListener != null) {
                    //广告位内容为空
                    EvvitraAdBaseError error = new EvvitraAdBaseError(20006, "adm is null");
                    parseBidListener.onResultFail(error);
                }
            } else {
                EvvitraLog.log("parseBid  bidBean  cType=" + cType);
                //类型：
                if (cType == 1) {
                    EvvitraLog.log("parseBid  bidBean  EVVITRA_HTML_TYPE");
                    //js
                    if (parseBidListener != null) {
                        parseBidListener.onResultHtmlSuccess(adm);
                    }
                    // Each list holds at most one URL, the bid's imp_link or clk_link. A list
                    // stays empty when its link is null or empty. ldp and deeplink are not set on
                    // this path.
                    List<String> impTrackingList = new ArrayList<>();
                    List<String> clickTrackingList = new ArrayList<>();
                    if (!TextUtils.isEmpty(bidBean.getImp_link())) {
                        //获取展示地址
                        impTrackingList.add(bidBean.getImp_link());
                    }
                    if (!TextUtils.isEmpty(bidBean.getClk_link())) {
                        //获取点击地址
                        clickTrackingList.add(bidBean.getClk_link());
                    }
                    this.impTrackers = impTrackingList;
                    this.clickTrackers = clickTrackingList;
                } else if (cType == 2) {
                    EvvitraLog.log("parseBid  bidBean  EVVITRA_JSON_TYPE");
                    //json
                    try {
                        // adm is parsed by Gson straight into EvvitraNativeBean. Malformed JSON
                        // throws, and the catch below turns that into error 20007 with the
                        // exception message.
                        Gson gson = new Gson();
                        evvitraNativeBean = gson.fromJson(adm, EvvitraNativeBean.class);
                        if (evvitraNativeBean != null) {
                            // EvvitraNativeBean.parseBid calls back synchronously, so one of the
                            // two callbacks below has run by the time it returns. The exception is
                            // when it finds no native object or hits an exception; then neither
                            // runs and parseBidListener hears nothing.
                            evvitraNativeBean.parseBid(new EvvitraNativeBean.ParseNativeListener() {
                                @Override
                                public void onResultNativeSuccess() {
                                    try {
                                        EvvitraLog.log("parseBid  bidBean  VonResultNativeSuccess");
                                        // These fields are copied before forwarding, so the
                                        // listener can read getImpTrackers, getLdp and the rest of
                                        // this object inside onResultNativeSuccess.
                                        impTrackers = evvitraNativeBean.getImpTracking();
                                        clickTrackers = evvitraNativeBean.getClickTracking();
                                        deeplink = evvitraNativeBean.getDeeplink();
                                        ldp = evvitraNativeBean.getLdp();
                                        if (parseBidListener != null) {
                                            parseBidListener.onResultNativeSuccess(evvitraNativeBean);
                                        }
                                    } catch (Throwable e) {
                                        ErrorReporter.CrashReporter.report(e);
                                    }
                                }

                                @Override
                                public void onResultFail(EvvitraAdBaseError error) {
                                    EvvitraLog.log("parseBid  bidBean  onResultFail" + error.getErrorCode() + " " + error.getErrorMessage());
                                    if (parseBidListener != null) {
                                        parseBidListener.onResultFail(error);
                                    }
                                }
                            });
                        } else {
                            EvvitraLog.log("parseBid  bidBean  EVVITRA_JSON_TYPE evvitraNativeBean is null");
                            if (parseBidListener != null) {
                                // A null result from Gson is reported with the same code as a
                                // parse exception.
                                EvvitraAdBaseError error = new EvvitraAdBaseError(20007, "evvitraNativeBean is null");
                                parseBidListener.onResultFail(error);
                            }
                        }
                    } catch (Exception e) {
                        EvvitraLog.log("parseBid  bidBean  EVVITRA_JSON_TYPE Exception=" + e.getMessage());
                        if (parseBidListener != null) {
                            EvvitraAdBaseError error = new EvvitraAdBaseError(20007, e.getMessage());
                            parseBidListener.onResultFail(error);
                        }
                    }
                } else if (cType == 3) {
                    isVideo = true;
                    //xml
                    EvvitraLog.log("parseBid  bidBean  EVVITRA_XML_TYPE");
                    // The video fields below are filled only when the video callback fires, so
                    // read them inside or after onResultVideoSuccess, not right after parseBid
                    // returns.
                    VastParserVideoModel vastParserVideoModel = new VastParserVideoModel();
                    vastParserVideoModel.parse(adm, new VastParserVideoModel.ParseVideoListener() {
                        @Override
                        public void onResultVideoSuccess(VideoModel videoModel) {
                            try {
                                if (videoModel != null) {
                                    // The qualified name is needed because the callback parameter
                                    // shadows the field.
                                    EvvitraResponseLocalBean.this.videoModel = videoModel;
                                    //点击链接
                                    ldp = videoModel.getVastClickThroughUrl();
                                    impTrackers = videoModel.getImpTracking();
                                    clickTrackers = videoModel.getClickTracking();

                                    if (videoModel.getEndCardCreativeModel() != null) {
                                        endCardImpTrackers = videoModel.getEndCardCreativeModel().getImpTrackers();
                                        endCardClickTrackers = videoModel.getEndCardCreativeModel().getClickTrackers();
                                    }

                                }
                                // Success is forwarded even with a null VideoModel. In that case
                                // none of the video fields on this object change.
                                if (parseBidListener != null) {
                                    parseBidListener.onResultVideoSuccess(videoModel);
                                }
                            } catch (Throwable e) {
                                ErrorReporter.CrashReporter.report(e);
                            }
                        }

                        @Override
                        public void onResultFail(EvvitraAdBaseError error) {
                            if (parseBidListener != null) {
                                parseBidListener.onResultFail(error);
                            }
                        }
                    });
                } else {
                    //未知的广告类型
                    if (parseBidListener != null) {
                        // Any cType other than 1, 2 or 3 ends here, and it is reported with the
                        // same code as an empty adm.
                        EvvitraAdBaseError error = new EvvitraAdBaseError(20006, "cType unknown");
                        parseBidListener.onResultFail(error);
                    }
                }
            }
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
    }

    public String getAdm() {
        return adm;
    }

    public SeatbidBean.BidBean getBidBean() {
        return bidBean;
    }

    public double getBidPrice() {
        return bidPrice;
    }

    public List<String> getClickTrackers() {
        return clickTrackers;
    }

    public String getDeeplink() {
        return deeplink;
    }

    public String getDspId() {
        return dspId;
    }

    public int getH() {
        return h;
    }

    public List<String> getImpTrackers() {
        return impTrackers;
    }

    public String getLdp() {
        return ldp;
    }

    public VideoModel getVideoModel() {
        return videoModel;
    }

    public EvvitraNativeBean getEvvitraNativeBean() {
        return evvitraNativeBean;
    }

    public int getW() {
        return w;
    }

    public int getcType() {
        return cType;
    }

    public boolean isVideo() {
        return isVideo;
    }

    /**
     * None of these methods is invoked when the bid is missing or an exception escapes first, so
     * callers cannot count on a callback always arriving.
     */
    public interface ParseBidListener {

        void onResultHtmlSuccess(String html);

        void onResultNativeSuccess(EvvitraNativeBean bean);

        void onResultVideoSuccess(VideoModel videoModel);

        void onResultFail(EvvitraAdBaseError error);
    }

}
