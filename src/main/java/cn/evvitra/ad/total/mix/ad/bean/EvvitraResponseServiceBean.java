/*
 * Holds a bid response as plain serializable fields. These are top-level ids and status values, a
 * list of seat bids, and in each seat a list of bids carrying ad content, price, size and tracking
 * links. Each type here has only getters and setters with no logic, so values pass through
 * unchanged. EvvitraResponseLocalBean extends the outer class and reads the first bid of the first
 * seat. The nested classes also implement Serializable, so they do not block Java serialization of
 * a response.
 */
package cn.evvitra.ad.total.mix.ad.bean;

import java.io.Serializable;
import java.util.List;

//广告响应bean
public class EvvitraResponseServiceBean implements Serializable {

    //请求id(唯一标识,不可变)
    private String id;
    //btid(b端id)(唯一标识,不可变)
    private String bidid;
    //广告类型
    private int adt;
    private String cur;
    private int nbr;
    //广告位列表
    private List<SeatbidBean> seatbid;
    /**
     * parseBid in the subclass never checks code or message. A failure code here therefore does
     * not stop bid parsing; only the seatbid contents decide the outcome.
     */
    private String message;
    private int code;

    /**
     * adt is separate from the per-bid cType that parseBid branches on; setting one does not
     * change the other.
     */
    public int getAdt() {
        return adt;
    }

    public String getBidid() {
        return bidid;
    }

    public int getCode() {
        return code;
    }

    public String getCur() {
        return cur;
    }

    public String getId() {
        return id;
    }

    public String getMessage() {
        return message;
    }

    public int getNbr() {
        return nbr;
    }

    /**
     * EvvitraResponseLocalBean.parseBid reads only element 0. A null or empty list makes it return
     * without any callback.
     */
    public List<SeatbidBean> getSeatbid() {
        return seatbid;
    }

    public void setAdt(int adt) {
        this.adt = adt;
    }

    public void setBidid(String bidid) {
        this.bidid = bidid;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setCur(String cur) {
        this.cur = cur;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setNbr(int nbr) {
        this.nbr = nbr;
    }

    /**
     * The list is stored by reference, so later changes made to it through the caller's reference
     * are what parseBid will see.
     */
    public void setSeatbid(List<SeatbidBean> seatbid) {
        this.seatbid = seatbid;
    }

    //seatbid
    public static class SeatbidBean implements Serializable {

        private int group;
        private String seat;
        //广告数据
        private List<BidBean> bid;
        private ExtBean ext;

        /**
         * EvvitraResponseLocalBean.parseBid uses only element 0. A null or empty list ends that
         * parse with no callback.
         */
        public List<BidBean> getBid() {
            return bid;
        }

        public ExtBean getExt() {
            return ext;
        }

        public int getGroup() {
            return group;
        }

        public String getSeat() {
            return seat;
        }

        public void setBid(List<BidBean> bid) {
            this.bid = bid;
        }

        public void setExt(ExtBean ext) {
            this.ext = ext;
        }

        public void setGroup(int group) {
            this.group = group;
        }

        public void setSeat(String seat) {
            this.seat = seat;
        }

        /**
         * This class declares no fields, so an ext value carries no data into this object.
         */
        public static class ExtBean implements Serializable {

        }

        //seadtbid包含的ad
        public static class BidBean implements Serializable {
            private String id;
            //请求id
            private String impid;
            //广告价格(实际价格)
            private double price;
            //广告内容
            private String adm;
            //提交竞价通知
            private String nurl;
            private String adid;
            private List<String> adomain;
            private String bundle;
            private List<String> cat;
            //广告类型:2原生广告,3视听广告
            private int cType;
            //广告宽
            private int w;
            //广告高
            private int h;
            //dsp的广告id
            private String crid;
            private String cid;
            //展示链接
            private String imp_link;
            //点击链接
            private String clk_link;
            private int api;
            private int protocol;
            private String language;
            private List<String> attr;
            //哪个dsp的广告
            private String dspId;

            public String getAdid() {
                return adid;
            }

            /**
             * The format of this content is decided by cType: HTML for 1, native JSON for 2, and
             * input to the VAST parser for 3. A null or empty value fails parsing with error
             * 20006.
             */
            public String getAdm() {
                return adm;
            }

            public List<String> getAdomain() {
                return adomain;
            }

            public int getApi() {
                return api;
            }

            public List<String> getAttr() {
                return attr;
            }

            public String getBundle() {
                return bundle;
            }

            public List<String> getCat() {
                return cat;
            }

            public String getCid() {
                return cid;
            }

            /**
             * Read only on the cType 1 path. There a null or empty value leaves the click tracker
             * list empty instead of adding an entry.
             */
            public String getClk_link() {
                return clk_link;
            }

            public String getCrid() {
                return crid;
            }

            /**
             * Copied into the subclass's dspId whatever cType is, even when adm turns out to be
             * empty.
             */
            public String getDspId() {
                return dspId;
            }

            /**
             * Copied as is into the subclass's h. No range check is made, so 0 or a negative value
             * passes through.
             */
            public int getH() {
                return h;
            }

            public String getId() {
                return id;
            }

            /**
             * Read only on the cType 1 path. There a null or empty value leaves the impression
             * tracker list empty instead of adding an entry.
             */
            public String getImp_link() {
                return imp_link;
            }

            public String getImpid() {
                return impid;
            }

            public String getLanguage() {
                return language;
            }

            public String getNurl() {
                return nurl;
            }

            /**
             * Copied unchanged into bidPrice by EvvitraResponseLocalBean.parseBid, so its unit is
             * whatever the response uses.
             */
            public double getPrice() {
                return price;
            }

            public int getProtocol() {
                return protocol;
            }

            /**
             * Copied as is into the subclass's w with no range check, the same way as h.
             */
            public int getW() {
                return w;
            }

            /**
             * Selects the parse branch in EvvitraResponseLocalBean.parseBid. It accepts 1, 2 and
             * 3, and any other value fails with error 20006.
             */
            public int getcType() {
                return cType;
            }

            public void setAdid(String adid) {
                this.adid = adid;
            }

            public void setAdm(String adm) {
                this.adm = adm;
            }

            public void setAdomain(List<String> adomain) {
                this.adomain = adomain;
            }

            public void setApi(int api) {
                this.api = api;
            }

            public void setAttr(List<String> attr) {
                this.attr = attr;
            }

            public void setBundle(String bundle) {
                this.bundle = bundle;
            }

            public void setCat(List<String> cat) {
                this.cat = cat;
            }

            public void setCid(String cid) {
                this.cid = cid;
            }

            public void setClk_link(String clk_link) {
                this.clk_link = clk_link;
            }

            public void setCrid(String crid) {
                this.crid = crid;
            }

            public void setDspId(String dspId) {
                this.dspId = dspId;
            }

            public void setH(int h) {
                this.h = h;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setImp_link(String imp_link) {
                this.imp_link = imp_link;
            }

            public void setImpid(String impid) {
                this.impid = impid;
            }

            public void setLanguage(String language) {
                this.language = language;
            }

            public void setNurl(String nurl) {
                this.nurl = nurl;
            }

            public void setPrice(double price) {
                this.price = price;
            }

            public void setProtocol(int protocol) {
                this.protocol = protocol;
            }

            public void setW(int w) {
                this.w = w;
            }

            public void setcType(int cType) {
                this.cType = cType;
            }
        }
    }
}
