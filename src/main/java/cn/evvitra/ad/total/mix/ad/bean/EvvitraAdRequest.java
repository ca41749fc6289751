/*
 * Holds an outgoing ad request as a tree of plain mutable beans. The top-level request carries
 * impressions, app, device, user, regulation data and block lists, and each branch nests further
 * beans down to geo, publisher and the per-format impression parts. No method does more than store
 * or return a field, so the JSON shape comes from the field names and types, which Gson reads by
 * reflection; only the native impression key is mapped by annotation. A caller builds the tree
 * through setters, and nothing here checks that required parts are present or that related values
 * agree.
 */
package cn.evvitra.ad.total.mix.ad.bean;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Ad request bean.
 */

public class EvvitraAdRequest {
    /**
     * Request identifier. It stays null until set, and Gson leaves null fields out under its
     * default settings, so an unset id is missing from the JSON rather than written as null.
     */
    private String id;
    /**
     * The setter keeps the caller's list object itself and the getter hands back that same object,
     * so adding impressions to the list after setImp also changes this request.
     */
    private List<ImpBean> imp;
    private AppBean app;
    private DeviceBean device;

    private UserBean user;
    /**
     * The only field in the file with a non-zero initializer: a new request carries at = 1 until
     * setAt replaces it, while every other int starts at 0.
     */
    private int at = 1;
    /**
     * Primitive ints cannot be null, so Gson writes them even when never set; an untouched tmax
     * goes out as 0, which looks the same as an explicit 0.
     */
    private int tmax;
    /**
     * The three block lists and cur are stored as given, with no deduplication or format check. An
     * empty list is written as [], while a null list is left out.
     */
    private List<String> bapp;
    private List<String> badv;
    private List<String> bcat;
    private List<String> cur;
    /**
     * Like tmax, test defaults to 0 and is always serialized, so the JSON cannot show the
     * difference between unset and 0.
     */
    private int test;

    /**
     * Null unless set, so the whole regs object is absent from the output until a RegsBean is
     * attached.
     */
    private RegsBean regs;

    /**
     * This is EvvitraAdRequest.ExtBean. Each nested bean declares its own ExtBean, and inside a bean
     * the simple name resolves to that bean's own class. The same field name "ext" therefore has a
     * different type at each level, and a field moved between beans changes type with it.
     */
    private ExtBean ext;

    public AppBean getApp() {
        return app;
    }

    public int getAt() {
        return at;
    }

    public List<String> getBadv() {
        return badv;
    }

    public List<String> getBapp() {
        return bapp;
    }

    public List<String> getBcat() {
        return bcat;
    }

    public List<String> getCur() {
        return cur;
    }

    public DeviceBean getDevice() {
        return device;
    }

    /**
     * Returns the request-level ExtBean, the one with prid, not any of the nested beans' ExtBean
     * types.
     */
    public ExtBean getExt() {
        return ext;
    }

    public String getId() {
        return id;
    }

    public List<ImpBean> getImp() {
        return imp;
    }

    public RegsBean getRegs() {
        return regs;
    }

    public int getTest() {
        return test;
    }

    public int getTmax() {
        return tmax;
    }

    public UserBean getUser() {
        return user;
    }

    public void setApp(AppBean app) {
        this.app = app;
    }

    /**
     * Overwrites the default of 1. Any int is accepted, including 0 or negative values, because
     * nothing validates it.
     */
    public void setAt(int at) {
        this.at = at;
    }

    public void setBadv(List<String> badv) {
        this.badv = badv;
    }

    public void setBapp(List<String> bapp) {
        this.bapp = bapp;
    }

    public void setBcat(List<String> bcat) {
        this.bcat = bcat;
    }

    public void setCur(List<String> cur) {
        this.cur = cur;
    }

    public void setDevice(DeviceBean device) {
        this.device = device;
    }

    public void setExt(ExtBean ext) {
        this.ext = ext;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Stores the reference without copying, so a later setImp with a different list replaces the
     * whole set of impressions rather than merging.
     */
    public void setImp(List<ImpBean> imp) {
        this.imp = imp;
    }

    public void setRegs(RegsBean regs) {
        this.regs = regs;
    }

    public void setTest(int test) {
        this.test = test;
    }

    public void setTmax(int tmax) {
        this.tmax = tmax;
    }

    public void setUser(UserBean user) {
        this.user = user;
    }

    /**
     * User section: an id and an extension object. Since UserBean.ExtBean has no fields, a set ext
     * serializes as an empty object and a null one is left out.
     */
    public static class UserBean {
        private String id;
        private ExtBean ext;

        public ExtBean getExt() {
            return ext;
        }

        public String getId() {
            return id;
        }

        public void setExt(ExtBean ext) {
            this.ext = ext;
        }

        public void setId(String id) {
            this.id = id;
        }

        /**
         * Field-less extension scoped to user.ext; a field added here appears only under the user
         * object.
         */
        public static class ExtBean {
        }
    }

    /**
     * Regulation section. coppa sits directly on this bean, while gdpr and ccpa sit one level down
     * in RegsBean.ExtBean, so a reader must check that ext is non-null before reading them.
     */
    public static class RegsBean {
        /**
         * Defaults to 0 and, being primitive, is always written.
         */
        private int coppa;
        private ExtBean ext;

        public int getCoppa() {
            return coppa;
        }

        public ExtBean getExt() {
            return ext;
        }

        public void setCoppa(int coppa) {
            this.coppa = coppa;
        }

        public void setExt(ExtBean ext) {
            this.ext = ext;
        }

        /**
         * RegsBean's own extension type, separate from the request-level ExtBean. gdpr and ccpa
         * both start at 0 and are written even if never set.
         */
        public static class ExtBean {
            private int gdpr;
            private int ccpa;

            public int getCcpa() {
                return ccpa;
            }

            public int getGdpr() {
                return gdpr;
            }

            public void setCcpa(int ccpa) {
                this.ccpa = ccpa;
            }

            public void setGdpr(int gdpr) {
                this.gdpr = gdpr;
            }
        }
    }

    /**
     * Request-level extension, the type of the top-level ext field. prid is an int, so an ext that
     * is set but never given a prid serializes with prid 0.
     */
    public static class ExtBean {
        private int prid;

        public int getPrid() {
            return prid;
        }

        public void setPrid(int prid) {
            this.prid = prid;
        }
    }

    /**
     * One impression slot. It can hold a native, a video and a banner bean at the same time;
     * nothing here limits it to one, and each one left null is left out of the JSON.
     */
    public static class ImpBean {
        private String id;
        private String tagid;
        /**
         * Held as a float, so a floor such as 0.1 is kept as the nearest float value. bidfloorcur
         * is a free string with no check against the request's cur list.
         */
        private float bidfloor;
        private String bidfloorcur;
        /**
         * The JSON key is native, which Java reserves as a keyword and so cannot use as a field
         * name; the annotation maps that key onto nativeX for writing and reading. Renaming
         * nativeX leaves the key unchanged while the annotation stays, but removing the annotation
         * would change the key to nativeX.
         */
        @SerializedName("native")
        private NativeBean nativeX;
        private VideoBean video;
        private BannerBean banner;
        private String displaymanager;
        private String displaymanagerver;
        /**
         * secure and instl are plain ints with no range check, and both are written as 0 unless
         * set.
         */
        private int secure;
        private int instl;
        /**
         * Typed as ImpBean.ExtBean, which has no fields, not as the video ExtBean that carries
         * rewarded.
         */
        private ExtBean ext;

        public BannerBean getBanner() {
            return banner;
        }

        public float getBidfloor() {
            return bidfloor;
        }

        public String getBidfloorcur() {
            return bidfloorcur;
        }

        public String getDisplaymanager() {
            return displaymanager;
        }

        public String getDisplaymanagerver() {
            return displaymanagerver;
        }

        public ExtBean getExt() {
            return ext;
        }

        public String getId() {
            return id;
        }

        public int getInstl() {
            return instl;
        }

        /**
         * Getter and setter follow the Java field name nativeX, not the JSON key.
         */
        public NativeBean getNativeX() {
            return nativeX;
        }

        public int getSecure() {
            return secure;
        }

        public String getTagid() {
            return tagid;
        }

        public VideoBean getVideo() {
            return video;
        }

        public void setBanner(BannerBean banner) {
            this.banner = banner;
        }

        public void setBidfloor(float bidfloor) {
            this.bidfloor = bidfloor;
        }

        public void setBidfloorcur(String bidfloorcur) {
            this.bidfloorcur = bidfloorcur;
        }

        public void setDisplaymanager(String displaymanager) {
            this.displaymanager = displaymanager;
        }

        public void setDisplaymanagerver(String displaymanagerver) {
            this.displaymanagerver = displaymanagerver;
        }

        public void setExt(ExtBean ext) {
            this.ext = ext;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setInstl(int instl) {
            this.instl = instl;
        }

        public void setNativeX(NativeBean nativeX) {
            this.nativeX = nativeX;
        }

        public void setSecure(int secure) {
            this.secure = secure;
        }

        public void setTagid(String tagid) {
            this.tagid = tagid;
        }

        public void setVideo(VideoBean video) {
            this.video = video;
        }

        /**
         * Empty extension for the impression itself; it serializes as {} when set.
         */
        public static class ExtBean {
        }


        /**
         * Native section. request is held as a plain string, so Gson writes it as one quoted JSON
         * string with its inner quotes escaped, not as a nested object.
         */
        public static class NativeBean {
            private String request;
            private String ver;
            /**
             * Resolves to NativeBean.ExtBean, the empty type declared inside this class.
             */
            private ExtBean ext;
            /**
             * The api list is stored as given. An empty list is written as [], and a null list is
             * left out.
             */
            private List<Integer> api;

            public List<Integer> getApi() {
                return api;
            }

            public ExtBean getExt() {
                return ext;
            }

            public String getRequest() {
                return request;
            }

            public String getVer() {
                return ver;
            }

            public void setApi(List<Integer> api) {
                this.api = api;
            }

            public void setExt(ExtBean ext) {
                this.ext = ext;
            }

            public void setRequest(String request) {
                this.request = request;
            }

            public void setVer(String ver) {
                this.ver = ver;
            }

            public static class ExtBean {
            }
        }

        /**
         * Video placement: size, timing, bitrate and skip settings plus lists of mimes, api and
         * protocol codes. No value is range-checked and min and max pairs are not compared, so a
         * minduration larger than maxduration is stored exactly as set.
         */
        public static class VideoBean {

            /**
             * w and h, like every other int here, default to 0 and are always written when a
             * VideoBean is attached.
             */
            private int w;
            private int h;
            private int startdelay;
            /**
             * VideoBean.ExtBean, the only impression-level extension with a field.
             */
            private ExtBean ext;
            private int linearity;
            private int maxduration;
            private int minduration;
            private int boxingallowed;
            private int maxbitrate;
            private int minbitrate;
            private int pos;
            private int skipmin;
            private int skip;
            private int skipafter;
            /**
             * Three lists kept by reference with no deduplication; callers share them with this
             * bean after calling the setters.
             */
            private List<String> mimes;
            private List<Integer> api;
            private List<Integer> protocols;

            public List<Integer> getApi() {
                return api;
            }

            public int getBoxingallowed() {
                return boxingallowed;
            }

            public ExtBean getExt() {
                return ext;
            }

            public int getH() {
                return h;
            }

            public int getLinearity() {
                return linearity;
            }

            public int getMaxbitrate() {
                return maxbitrate;
            }

            public int getMaxduration() {
                return maxduration;
            }

            public List<String> getMimes() {
                return mimes;
            }

            public int getMinbitrate() {
                return minbitrate;
            }

            public int getMinduration() {
                return minduration;
            }

            public int getPos() {
                return pos;
            }

            public List<Integer> getProtocols() {
                return protocols;
            }

            public int getSkip() {
                return skip;
            }

            public int getSkipafter() {
                return skipafter;
            }

            public int getSkipmin() {
                return skipmin;
            }

            public int getStartdelay() {
                return startdelay;
            }

            public int getW() {
                return w;
            }

            public void setApi(List<Integer> api) {
                this.api = api;
            }

            public void setBoxingallowed(int boxingallowed) {
                this.boxingallowed = boxingallowed;
            }

            public void setExt(ExtBean ext) {
                this.ext = ext;
            }

            public void setH(int h) {
                this.h = h;
            }

            public void setLinearity(int linearity) {
                this.linearity = linearity;
            }

            public void setMaxbitrate(int maxbitrate) {
                this.maxbitrate = maxbitrate;
            }

            public void setMaxduration(int maxduration) {
                this.maxduration = maxduration;
            }

            public void setMimes(List<String> mimes) {
                this.mimes = mimes;
            }

            public void setMinbitrate(int minbitrate) {
                this.minbitrate = minbitrate;
            }

            public void setMinduration(int minduration) {
                this.minduration = minduration;
            }

            public void setPos(int pos) {
                this.pos = pos;
            }

            public void setProtocols(List<Integer> protocols) {
                this.protocols = protocols;
            }

            public void setSkip(int skip) {
                this.skip = skip;
            }

            public void setSkipafter(int skipafter) {
                this.skipafter = skipafter;
            }

            public void setSkipmin(int skipmin) {
                this.skipmin = skipmin;
            }

            public void setStartdelay(int startdelay) {
                this.startdelay = startdelay;
            }

            public void setW(int w) {
                this.w = w;
            }

            /**
             * Carries only rewarded, an int that defaults to 0. It is reachable only through
             * video.ext, not imp.ext.
             */
            public static class ExtBean {
                private int rewarded;

                public int getRewarded() {
                    return rewarded;
                }

                public void setRewarded(int rewarded) {
                    this.rewarded = rewarded;
                }
            }
        }

        /**
         * Banner placement: size, position, topframe and lists of mimes and api codes. It uses its
         * own empty ExtBean, distinct from the impression's.
         */
        public static class BannerBean {
            private int w;
            private int h;
            private int pos;
            /**
             * Plain int stored as given; nothing limits it to particular values.
             */
            private int topframe;
            private ExtBean ext;
            private List<String> mimes;
            private List<Integer> api;

            public List<Integer> getApi() {
                return api;
            }

            public ExtBean getExt() {
                return ext;
            }

            public int getH() {
                return h;
            }

            public List<String> getMimes() {
                return mimes;
            }

            public int getPos() {
                return pos;
            }

            public int getTopframe() {
                return topframe;
            }

            public int getW() {
                return w;
            }

            public void setApi(List<Integer> api) {
                this.api = api;
            }

            public void setExt(ExtBean ext) {
                this.ext = ext;
            }

            public void setH(int h) {
                this.h = h;
            }

            public void setMimes(List<String> mimes) {
                this.mimes = mimes;
            }

            public void setPos(int pos) {
                this.pos = pos;
            }

            public void setTopframe(int topframe) {
                this.topframe = topframe;
            }

            public void setW(int w) {
                this.w = w;
            }

            /**
             * Field-less banner extension; it serializes as {} when set.
             */
            public static class ExtBean {
            }
        }
    }

    /**
     * Device section: identifiers, OS and hardware strings, screen metrics, connection and
     * tracking flags, and a nested geo bean. Every int and the double default to 0 and are always
     * written once a DeviceBean is attached.
     */
    public static class DeviceBean {
        private String language;
        private String hwv;
        /**
         * Held as a double with no lower bound, so a 0 ratio from an unset field goes out as 0.0.
         */
        private double pxratio;
        private int dnt;
        private int lmt;
        private String os;
        private String osv;
        /**
         * Null until set; when null, the whole geo object, including its coordinates, is left out.
         */
        private GeoBean geo;
        private String ifa;
        /**
         * These three fields are plain strings. Nothing in this class computes a hash, so they
         * carry exactly what the caller sets.
         */
        private String didmd5;
        private String dpidmd5;
        private String macmd5;
        private String ua;
        private ExtBean ext;
        /**
         * Stored as an int with no mapping or check; any int is accepted.
         */
        private int devicetype;
        private int ppi;
        private int w;
        private int h;
        private String carrier;
        private String model;
        private String make;
        private int connectiontype;
        private int js;

        public String getCarrier() {
            return carrier;
        }

        public int getConnectiontype() {
            return connectiontype;
        }

        public int getDevicetype() {
            return devicetype;
        }

        public String getDidmd5() {
            return didmd5;
        }

        public int getDnt() {
            return dnt;
        }

        public String getDpidmd5() {
            return dpidmd5;
        }

        public ExtBean getExt() {
            return ext;
        }

        public GeoBean getGeo() {
            return geo;
        }

        public int getH() {
            return h;
        }

        public String getHwv() {
            return hwv;
        }

        public String getIfa() {
            return ifa;
        }

        public int getJs() {
            return js;
        }

        public String getLanguage() {
            return language;
        }

        public int getLmt() {
            return lmt;
        }

        public String getMacmd5() {
            return macmd5;
        }

        public String getMake() {
            return make;
        }

        public String getModel() {
            return model;
        }

        public String getOs() {
            return os;
        }

        public String getOsv() {
            return osv;
        }

        public int getPpi() {
            return ppi;
        }

        public double getPxratio() {
            return pxratio;
        }

        public String getUa() {
            return ua;
        }

        public int getW() {
            return w;
        }

        public void setCarrier(String carrier) {
            this.carrier = carrier;
        }

        public void setConnectiontype(int connectiontype) {
            this.connectiontype = connectiontype;
        }

        public void setDevicetype(int devicetype) {
            this.devicetype = devicetype;
        }

        public void setDidmd5(String didmd5) {
            this.didmd5 = didmd5;
        }

        public void setDnt(int dnt) {
            this.dnt = dnt;
        }

        public void setDpidmd5(String dpidmd5) {
            this.dpidmd5 = dpidmd5;
        }

        public void setExt(ExtBean ext) {
            this.ext = ext;
        }

        public void setGeo(GeoBean geo) {
            this.geo = geo;
        }

        public void setH(int h) {
            this.h = h;
        }

        public void setHwv(String hwv) {
            this.hwv = hwv;
        }

        public void setIfa(String ifa) {
            this.ifa = ifa;
        }

        public void setJs(int js) {
            this.js = js;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setLmt(int lmt) {
            this.lmt = lmt;
        }

        public void setMacmd5(String macmd5) {
            this.macmd5 = macmd5;
        }

        public void setMake(String make) {
            this.make = make;
        }

        public void setModel(String model) {
            this.model = model;
        }

        public void setOs(String os) {
            this.os = os;
        }

        public void setOsv(String osv) {
            this.osv = osv;
        }

        public void setPpi(int ppi) {
            this.ppi = ppi;
        }

        public void setPxratio(double pxratio) {
            this.pxratio = pxratio;
        }

        public void setUa(String ua) {
            this.ua = ua;
        }

        public void setW(int w) {
            this.w = w;
        }

        /**
         * Empty device extension; it is serialized as {} only when set.
         */
        public static class ExtBean {


        }

        /**
         * Location holder. lat and lon are doubles that default to 0.0, so a GeoBean with only
         * country set still writes 0.0 for both coordinates; leaving geo null is the only way to
         * send no coordinates.
         */
        public static class GeoBean {

            private String country;
            private double lat;
            private double lon;

            public String getCountry() {
                return country;
            }

            public double getLat() {
                return lat;
            }

            public double getLon() {
                return lon;
            }

            public void setCountry(String country) {
                this.country = country;
            }

            public void setLat(double lat) {
                this.lat = lat;
            }

            public void setLon(double lon) {
                this.lon = lon;
            }

        }
    }

    /**
     * App section: identifying strings, a category list, a nested publisher and an empty
     * extension. All fields except the category list are single strings stored without validation.
     */
    public static class AppBean {

        private String id;
        private String name;
        private String bundle;
        private String domain;
        private String storeurl;
        private String ver;
        private String keywords;
        private PublisherBean publisher;
        private ExtBean ext;
        /**
         * Stored by reference; the getter returns the same list object the setter received.
         */
        private List<String> cat;

        public String getBundle() {
            return bundle;
        }

        public List<String> getCat() {
            return cat;
        }

        public String getDomain() {
            return domain;
        }

        public ExtBean getExt() {
            return ext;
        }

        public String getId() {
            return id;
        }

        public String getKeywords() {
            return keywords;
        }

        public String getName() {
            return name;
        }

        public PublisherBean getPublisher() {
            return publisher;
        }

        public String getStoreurl() {
            return storeurl;
        }

        public String getVer() {
            return ver;
        }

        public void setBundle(String bundle) {
            this.bundle = bundle;
        }

        public void setCat(List<String> cat) {
            this.cat = cat;
        }

        public void setDomain(String domain) {
            this.domain = domain;
        }

        public void setExt(ExtBean ext) {
            this.ext = ext;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setKeywords(String keywords) {
            this.keywords = keywords;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setPublisher(PublisherBean publisher) {
            this.publisher = publisher;
        }

        public void setStoreurl(String storeurl) {
            this.storeurl = storeurl;
        }

        public void setVer(String ver) {
            this.ver = ver;
        }

        /**
         * Empty app extension, separate from the publisher's extension type.
         */
        public static class ExtBean {

        }

        /**
         * Publisher details nested under the app. Its ext field resolves to PublisherBean.ExtBean,
         * the type declared just below.
         */
        public static class PublisherBean {
            private String id;
            private String name;
            private String domain;
            private ExtBean ext;
            private List<String> cat;

            public List<String> getCat() {
                return cat;
            }

            public String getDomain() {
                return domain;
            }

            public ExtBean getExt() {
                return ext;
            }

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public void setCat(List<String> cat) {
                this.cat = cat;
            }

            public void setDomain(String domain) {
                this.domain = domain;
            }

            public void setExt(ExtBean ext) {
                this.ext = ext;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setName(String name) {
                this.name = name;
            }

            /**
             * This is the only ExtBean in the file declared without static, which makes it an
             * inner class. Creating one from outside needs an existing PublisherBean, as in
             * publisher.new ExtBean().
             */
            public class ExtBean {
            }
        }
    }
}
