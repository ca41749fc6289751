/*
 * Holds the parsed reply of the config request as a tree of plain Serializable beans. The top
 * level carries a numeric code, a message and a DataBean, and DataBean fans out into ad
 * placements, admin settings, app info, event keys and display templates. The @SerializedName
 * import shows Gson is the mapper, and Gson fills fields by name through reflection without
 * calling the setters, so every field name is also the JSON key it reads. Each method only reads
 * or assigns one field, so no call order is needed, and getters and setters pass object and list
 * references through without copying.
 */
package cn.evvitra.ad.total.mix.core.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * config接口返回的数据类
 */
public class EvvitraServiceConfig implements Serializable {

    /**
     * No serialVersionUID is declared in any class here, so the JVM derives one from each class's
     * shape. Adding, removing or retyping a member changes it, and copies serialized before the
     * change then fail to load with InvalidClassException. This int reads 0 when the reply has no
     * code key, so 0 cannot be told apart from an absent code. Nothing in this class checks it, so
     * callers decide which values make the data usable.
     */
    private int code;
    /**
     * Null when the reply has no data key or sends it as null, so callers must check it before
     * walking into placements, admin, events or templates.
     */
    private DataBean data;
    /**
     * Text that comes with code; kept exactly as received and null when absent.
     */
    private String message;

    public int getCode() {
        return code;
    }

    /**
     * Returns the same DataBean instance held here, not a copy, so changes made through it are
     * seen by every holder of this reply.
     */
    public DataBean getData() {
        return data;
    }

    public String getMessage() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    /**
     * Stores the reference as given; passing null makes getData return null afterwards.
     */
    public void setData(DataBean data) {
        this.data = data;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    /**
     * Payload of the reply. The object members group settings by area, while current, reportv2 and
     * trace are kept as raw strings that nothing here parses. Any of the eight members is null
     * when its key is absent.
     */
    public static class DataBean implements Serializable {

        private AdBean ad;
        private AdminBean admin;
        private AppInfoBean appInfo;
        private String current;
        private EventsBean events;
        private String reportv2;
        private String trace;
        /**
         * Display templates, null when absent and empty for an empty JSON array. Each entry has
         * its own int id, and nothing here keeps ids unique or sorted, so a lookup by id must
         * handle duplicates and misses.
         */
        private List<TemplatesBean> templates;

        public AdBean getAd() {
            return ad;
        }

        public AdminBean getAdmin() {
            return admin;
        }

        public AppInfoBean getAppInfo() {
            return appInfo;
        }

        public String getCurrent() {
            return current;
        }

        public EventsBean getEvents() {
            return events;
        }

        public String getReportv2() {
            return reportv2;
        }

        /**
         * Hands back the stored list itself, so adding or removing entries through it edits this
         * bean. The list is either the one Gson built or the one setTemplates last received.
         */
        public List<TemplatesBean> getTemplates() {
            return templates;
        }

        public String getTrace() {
            return trace;
        }

        public void setAd(AdBean ad) {
            this.ad = ad;
        }

        public void setAdmin(AdminBean admin) {
            this.admin = admin;
        }

        public void setAppInfo(AppInfoBean appInfo) {
            this.appInfo = appInfo;
        }

        public void setCurrent(String current) {
            this.current = current;
        }

        public void setEvents(EventsBean events) {
            this.events = events;
        }

        public void setReportv2(String reportv2) {
            this.reportv2 = reportv2;
        }

        /**
         * Keeps the caller's list by reference, so later changes to that list show up here. Java
         * serialization of the bean then also needs that list type to be Serializable, which holds
         * for the ArrayList Gson creates.
         */
        public void setTemplates(List<TemplatesBean> templates) {
            this.templates = templates;
        }

        public void setTrace(String trace) {
            this.trace = trace;
        }

        /**
         * Wraps the placement list; all per-slot settings live one level down in PlacementBean.
         */
        public static class AdBean implements Serializable {
            /**
             * Null when the ad object has no placement key, but an empty JSON array gives an empty
             * list, so a search for a placement must handle both cases.
             */
            private List<PlacementBean> placement;

            /**
             * Returns the live list; edits through it change this AdBean for every holder.
             */
            public List<PlacementBean> getPlacement() {
                return placement;
            }

            public void setPlacement(List<PlacementBean> placement) {
                this.placement = placement;
            }

            /**
             * Settings for one ad placement: scalar switches and ranges, a PlacementConfigBean
             * with per-format request shapes, the sources able to fill it and weighted template
             * entries. Int members read 0 when their key is absent. creativeType, interactiveType,
             * randerType, style, templateType, showId, isBiding and the three object or list
             * members read null instead.
             */
            public static class PlacementBean implements Serializable {

                private int adType;
                private int at;
                private String creativeType;
                private String interactiveType;
                /**
                 * Declared as the Boolean wrapper rather than boolean, so it has three states:
                 * true, false, and null when the key is absent. Unboxing the null in an if or a
                 * boolean assignment throws NullPointerException, so use
                 * Boolean.TRUE.equals(getIsBiding()) where absence should count as false.
                 */
                private Boolean isBiding;
                private PlacementConfigBean placementConfig;
                /**
                 * Held as int. A JSON value such as 12 fits, but a value with a fractional part
                 * such as 12.5 cannot be read into it, and Gson then rejects the whole reply with
                 * a JsonSyntaxException. Compare SourcesBean.bidfloor, which is a float.
                 */
                private int price;
                /**
                 * Gson reads the JSON key spelled exactly as this field, so changing its spelling
                 * stops it being filled and leaves it null.
                 */
                private String randerType;
                private String style;
                private int test;
                private int tmax;
                /**
                 * String compared by callers as received; no case folding or trimming happens
                 * here.
                 */
                private String templateType;
                private int autoPlay;
                /**
                 * Candidate sources in the order of the JSON array. The list keeps that order, and
                 * nothing here sorts by bidfloor or shareRatio or removes duplicate ids.
                 */
                private List<SourcesBean> sources;
                /**
                 * Weights are stored as given, and nothing here sums, normalizes or checks them.
                 * Negative or all-zero weights reach callers unchanged; for example, entries with
                 * weights 30 and 70 total 100, while two entries with weight 0 total 0.
                 */
                private List<TemplateConfigBean> templateConfig;

                /**
                 * Like the other ints, each of these reads 0 when absent, so a range of 0 and an
                 * unsent range look the same to callers.
                 */
                private int videoVoice;
                private int screenType;
                /**
                 * Null when absent; kept as an opaque string.
                 */
                private String showId;
                private int shakeRange;
                private int twistRange;
                private int swipeRange;


                public int getVideoVoice() {
                    return videoVoice;
                }

                public void setVideoVoice(int videoVoice) {
                    this.videoVoice = videoVoice;
                }

                public int getScreenType() {
                    return screenType;
                }

                public void setScreenType(int screenType) {
                    this.screenType = screenType;
                }

                public String getShowId() {
                    return showId;
                }

                public void setShowId(String showId) {
                    this.showId = showId;
                }

                public int getShakeRange() {
                    return shakeRange;
                }

                public void setShakeRange(int shakeRange) {
                    this.shakeRange = shakeRange;
                }

                public int getTwistRange() {
                    return twistRange;
                }

                public void setTwistRange(int twistRange) {
                    this.twistRange = twistRange;
                }

                public int getSwipeRange() {
                    return swipeRange;
                }

                public void setSwipeRange(int swipeRange) {
                    this.swipeRange = swipeRange;
                }

                public int getAdType() {
                    return adType;
                }

                public int getAt() {
                    return at;
                }

                public String getCreativeType() {
                    return creativeType;
                }

                public String getInteractiveType() {
                    return interactiveType;
                }

                /**
                 * May return null; see the field note before unboxing.
                 */
                public Boolean getIsBiding() {
                    return isBiding;
                }

                public PlacementConfigBean getPlacementConfig() {
                    return placementConfig;
                }

                public int getPrice() {
                    return price;
                }

                public String getRanderType() {
                    return randerType;
                }

                public String getStyle() {
                    return style;
                }

                public int getTest() {
                    return test;
                }

                public int getTmax() {
                    return tmax;
                }

                public String getTemplateType() {
                    return templateType;
                }

                public int getAutoPlay() {
                    return autoPlay;
                }

                /**
                 * Returns the live list; removing a source through it changes this placement for
                 * every holder.
                 */
                public List<SourcesBean> getSources() {
                    return sources;
                }

                public List<TemplateConfigBean> getTemplateConfig() {
                    return templateConfig;
                }

                public void setAdType(int adType) {
                    this.adType = adType;
                }

                public void setAt(int at) {
                    this.at = at;
                }

                public void setCreativeType(String creativeType) {
                    this.creativeType = creativeType;
                }

                public void setInteractiveType(String interactiveType) {
                    this.interactiveType = interactiveType;
                }

                /**
                 * Accepts null, which puts the flag back into the absent state.
                 */
                public void setIsBiding(Boolean isBiding) {
                    this.isBiding = isBiding;
                }

                public void setPlacementConfig(PlacementConfigBean placementConfig) {
                    this.placementConfig = placementConfig;
                }

                public void setPrice(int price) {
                    this.price = price;
                }

                public void setRanderType(String randerType) {
                    this.randerType = randerType;
                }

                public void setStyle(String style) {
                    this.style = style;
                }

                public void setTest(int test) {
                    this.test = test;
                }

                public void setTmax(int tmax) {
                    this.tmax = tmax;
                }

                public void setTemplateType(String templateType) {
                    this.templateType = templateType;
                }

                public void setAutoPlay(int autoPlay) {
                    this.autoPlay = autoPlay;
                }

                /**
                 * Stores the caller's list without copying, so the caller must not keep editing it
                 * if the placement should stay fixed.
                 */
                public void setSources(List<SourcesBean> sources) {
                    this.sources = sources;
                }

                public void setTemplateConfig(List<TemplateConfigBean> templateConfig) {
                    this.templateConfig = templateConfig;
                }

                /**
                 * Groups per-format request shapes under four keys: banner, native_img,
                 * native_video and video. Any of them may be null, and nothing here chooses one,
                 * so picking the group that fits the placement is up to callers.
                 */
                public static class PlacementConfigBean implements Serializable {

                    private BannerBean banner;
                    /**
                     * The underscored field names match the JSON keys native_img and native_video
                     * as written. Their getters and setters follow the field names, e.g.
                     * getNative_img.
                     */
                    private NativeImgBean native_img;
                    private NativeVideoBean native_video;
                    private VideoBean video;

                    public BannerBean getBanner() {
                        return banner;
                    }

                    public NativeImgBean getNative_img() {
                        return native_img;
                    }

                    public NativeVideoBean getNative_video() {
                        return native_video;
                    }

                    public VideoBean getVideo() {
                        return video;
                    }

                    public void setBanner(BannerBean banner) {
                        this.banner = banner;
                    }

                    public void setNative_img(NativeImgBean native_img) {
                        this.native_img = native_img;
                    }

                    public void setNative_video(NativeVideoBean native_video) {
                        this.native_video = native_video;
                    }

                    public void setVideo(VideoBean video) {
                        this.video = video;
                    }

                    /**
                     * Banner format description: four int settings plus api and mimes lists. The
                     * ints read 0 when absent and the lists read null.
                     */
                    public static class BannerBean implements Serializable {

                        private int h;
                        private int pos;
                        private int topframe;
                        private int w;
                        /**
                         * Typed as Integer, unlike NativeVideoBean.api, which holds strings. Gson
                         * also accepts numeric strings such as "3" for Integer elements, but a
                         * non-numeric entry makes parsing of the whole reply fail.
                         */
                        private List<Integer> api;
                        /**
                         * Strings kept as received; their format and case are not checked here.
                         */
                        private List<String> mimes;

                        public int getH() {
                            return h;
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

                        public List<Integer> getApi() {
                            return api;
                        }

                        public List<String> getMimes() {
                            return mimes;
                        }

                        public void setH(int h) {
                            this.h = h;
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

                        public void setApi(List<Integer> api) {
                            this.api = api;
                        }

                        public void setMimes(List<String> mimes) {
                            this.mimes = mimes;
                        }
                    }

                    /**
                     * Image-native format: a version string, an integer api list and a RequestBean
                     * whose assets list the requested parts. Its nested RequestBean, AssetsBean,
                     * DataTypeBean and TitleBean share simple names with the classes under
                     * NativeVideoBean but are separate types. Code must qualify them, e.g.
                     * NativeImgBean.RequestBean, and cannot pass one where the other is expected.
                     */
                    public static class NativeImgBean implements Serializable {

                        private RequestBean request;
                        /**
                         * Separate from the ver inside RequestBean. The two are read from
                         * different levels of the JSON, and nothing keeps them equal.
                         */
                        private String ver;
                        private List<Integer> api;

                        public RequestBean getRequest() {
                            return request;
                        }

                        public String getVer() {
                            return ver;
                        }

                        public List<Integer> getApi() {
                            return api;
                        }

                        public void setRequest(RequestBean request) {
                            this.request = request;
                        }

                        public void setVer(String ver) {
                            this.ver = ver;
                        }

                        public void setApi(List<Integer> api) {
                            this.api = api;
                        }

                        /**
                         * Request shape for image natives. context reads 0 when absent, and assets
                         * keep the JSON array order.
                         */
                        public static class RequestBean implements Serializable {

                            private int context;
                            private String ver;
                            /**
                             * Nothing here checks that asset ids are unique or that required holds
                             * only particular values; both come through as sent.
                             */
                            private List<AssetsBean> assets;

                            public int getContext() {
                                return context;
                            }

                            public String getVer() {
                                return ver;
                            }

                            public List<AssetsBean> getAssets() {
                                return assets;
                            }

                            public void setContext(int context) {
                                this.context = context;
                            }

                            public void setVer(String ver) {
                                this.ver = ver;
                            }

                            public void setAssets(List<AssetsBean> assets) {
                                this.assets = assets;
                            }

                            /**
                             * One requested image-native asset. It has slots for a data part, an
                             * img part and a title part, but nothing enforces how many are filled,
                             * so callers must test each for null.
                             */
                            public static class AssetsBean implements Serializable {

                                /**
                                 * Pins the JSON key to "data". It matches the field name now, and
                                 * it keeps parsing working if the field is renamed. This nested
                                 * data key is unrelated to the top-level data key of the reply.
                                 */
                                @SerializedName("data")
                                private DataTypeBean data;
                                private int id;
                                private ImgBean img;
                                /**
                                 * Int, not boolean: Gson cannot read a JSON true or false into it
                                 * and rejects the reply if it gets one, and an absent key gives 0.
                                 */
                                private int required;
                                private TitleBean title;

                                public DataTypeBean getData() {
                                    return data;
                                }

                                public int getId() {
                                    return id;
                                }

                                public ImgBean getImg() {
                                    return img;
                                }

                                public int getRequired() {
                                    return required;
                                }

                                public TitleBean getTitle() {
                                    return title;
                                }

                                public void setData(DataTypeBean data) {
                                    this.data = data;
                                }

                                public void setId(int id) {
                                    this.id = id;
                                }

                                public void setImg(ImgBean img) {
                                    this.img = img;
                                }

                                public void setRequired(int required) {
                                    this.required = required;
                                }

                                public void setTitle(TitleBean title) {
                                    this.title = title;
                                }

                                /**
                                 * Two ints, len and type, both 0 when absent, so a len of 0 cannot
                                 * be told apart from an unsent len.
                                 */
                                public static class DataTypeBean implements Serializable {

                                    private int len;
                                    private int type;

                                    public int getLen() {
                                        return len;
                                    }

                                    public int getType() {
                                        return type;
                                    }

                                    public void setLen(int len) {
                                        this.len = len;
                                    }

                                    public void setType(int type) {
                                        this.type = type;
                                    }
                                }

                                /**
                                 * Image asset request: type, mimes and two one-letter ints. The
                                 * ints read 0 when absent and mimes reads null.
                                 */
                                public static class ImgBean implements Serializable {

                                    private int h;
                                    private int type;
                                    private int w;
                                    private List<String> mimes;

                                    public int getH() {
                                        return h;
                                    }

                                    public int getType() {
                                        return type;
                                    }

                                    public int getW() {
                                        return w;
                                    }

                                    public List<String> getMimes() {
                                        return mimes;
                                    }

                                    public void setH(int h) {
                                        this.h = h;
                                    }

                                    public void setType(int type) {
                                        this.type = type;
                                    }

                                    public void setW(int w) {
                                        this.w = w;
                                    }

                                    public void setMimes(List<String> mimes) {
                                        this.mimes = mimes;
                                    }
                                }

                                /**
                                 * A single int that reads 0 when the title object omits it.
                                 */
                                public static class TitleBean implements Serializable {

                                    private int len;

                                    public int getLen() {
                                        return len;
                                    }

                                    public void setLen(int len) {
                                        this.len = len;
                                    }
                                }
                            }
                        }
                    }

                    /**
                     * Video-native counterpart of NativeImgBean with the same outer shape. Here
                     * api is a list of strings, and the assets swap the img slot for a video slot.
                     * Gson turns numeric JSON entries such as 2 into the string "2" for this list,
                     * so comparisons against it must be by string.
                     */
                    public static class NativeVideoBean implements Serializable {

                        private RequestBean request;
                        private String ver;
                        /**
                         * A List<String>, so it cannot be assigned to or from the List<Integer>
                         * api of the banner, image-native or placement video classes without
                         * converting each element.
                         */
                        private List<String> api;

                        public RequestBean getRequest() {
                            return request;
                        }

                        public String getVer() {
                            return ver;
                        }

                        public List<String> getApi() {
                            return api;
                        }

                        public void setRequest(RequestBean request) {
                            this.request = request;
                        }

                        public void setVer(String ver) {
                            this.ver = ver;
                        }

                        public void setApi(List<String> api) {
                            this.api = api;
                        }

                        /**
                         * Same fields as the image RequestBean, but its assets are
                         * NativeVideoBean.RequestBean.AssetsBean, so lists of the two kinds are
                         * not assignable to each other.
                         */
                        public static class RequestBean implements Serializable {

                            private int context;
                            private String ver;
                            private List<AssetsBean> assets;

                            public int getContext() {
                                return context;
                            }

                            public String getVer() {
                                return ver;
                            }

                            public List<AssetsBean> getAssets() {
                                return assets;
                            }

                            public void setContext(int context) {
                                this.context = context;
                            }

                            public void setVer(String ver) {
                                this.ver = ver;
                            }

                            public void setAssets(List<AssetsBean> assets) {
                                this.assets = assets;
                            }

                            /**
                             * One requested video-native asset with slots for data, title and
                             * video, plus id and required. As with the image asset, nothing limits
                             * how many slots are filled.
                             */
                            public static class AssetsBean implements Serializable {

                                /**
                                 * Pins the data key in the same way as on the image asset, so
                                 * renaming the field keeps the JSON mapping.
                                 */
                                @SerializedName("data")
                                private DataTypeBean data;
                                private int id;
                                private int required;
                                private TitleBean title;
                                private VideoBean video;

                                public DataTypeBean getData() {
                                    return data;
                                }

                                public int getId() {
                                    return id;
                                }

                                public int getRequired() {
                                    return required;
                                }

                                public TitleBean getTitle() {
                                    return title;
                                }

                                public VideoBean getVideo() {
                                    return video;
                                }

                                public void setData(DataTypeBean data) {
                                    this.data = data;
                                }

                                public void setId(int id) {
                                    this.id = id;
                                }

                                public void setRequired(int required) {
                                    this.required = required;
                                }

                                public void setTitle(TitleBean title) {
                                    this.title = title;
                                }

                                public void setVideo(VideoBean video) {
                                    this.video = video;
                                }

                                /**
                                 * Same shape as the image asset's DataTypeBean but a distinct
                                 * class; moving values between them needs field-by-field
                                 * assignment.
                                 */
                                public static class DataTypeBean implements Serializable {

                                    private int len;
                                    private int type;

                                    public int getLen() {
                                        return len;
                                    }

                                    public int getType() {
                                        return type;
                                    }

                                    public void setLen(int len) {
                                        this.len = len;
                                    }

                                    public void setType(int type) {
                                        this.type = type;
                                    }
                                }

                                /**
                                 * Same shape as the image TitleBean but a separate class; len
                                 * reads 0 when absent.
                                 */
                                public static class TitleBean implements Serializable {

                                    private int len;

                                    public int getLen() {
                                        return len;
                                    }

                                    public void setLen(int len) {
                                        this.len = len;
                                    }
                                }

                                /**
                                 * Asset-level video limits: minduration, maxduration and mimes.
                                 * Both durations read 0 when absent, and nothing checks that
                                 * minduration is at most maxduration, so a pair such as 30 and 10
                                 * is kept as sent. This is a different class from
                                 * PlacementConfigBean.VideoBean.
                                 */
                                public static class VideoBean implements Serializable {

                                    private int maxduration;
                                    private int minduration;
                                    private List<String> mimes;

                                    public int getMaxduration() {
                                        return maxduration;
                                    }

                                    public int getMinduration() {
                                        return minduration;
                                    }

                                    public List<String> getMimes() {
                                        return mimes;
                                    }

                                    public void setMaxduration(int maxduration) {
                                        this.maxduration = maxduration;
                                    }

                                    public void setMinduration(int minduration) {
                                        this.minduration = minduration;
                                    }

                                    public void setMimes(List<String> mimes) {
                                        this.mimes = mimes;
                                    }
                                }
                            }
                        }
                    }

                    /**
                     * Video format settings: thirteen int members, an ext object, and api and
                     * mimes lists. Each int reads 0 when absent. Pairs such as minduration and
                     * maxduration or minbitrate and maxbitrate are stored as sent with no ordering
                     * check.
                     */
                    public static class VideoBean implements Serializable {

                        private int boxingallowed;
                        /**
                         * Null when absent, so getExt().getRewarded() throws NullPointerException
                         * unless ext is checked first.
                         */
                        private ExtBean ext;
                        private int h;
                        private int linearity;
                        private int maxbitrate;
                        private int maxduration;
                        private int minbitrate;
                        private int minduration;
                        private int pos;
                        /**
                         * skip, skipafter and skipmin are independent ints. Nothing here ties them
                         * together, so a non-zero skipafter with skip at 0 is kept as received.
                         */
                        private int skip;
                        private int skipafter;
                        private int skipmin;
                        private int startdelay;
                        private int w;
                        private List<Integer> api;
                        private List<String> mimes;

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

                        public int getMinbitrate() {
                            return minbitrate;
                        }

                        public int getMinduration() {
                            return minduration;
                        }

                        public int getPos() {
                            return pos;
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

                        public List<Integer> getApi() {
                            return api;
                        }

                        public List<String> getMimes() {
                            return mimes;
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

                        public void setMinbitrate(int minbitrate) {
                            this.minbitrate = minbitrate;
                        }

                        public void setMinduration(int minduration) {
                            this.minduration = minduration;
                        }

                        public void setPos(int pos) {
                            this.pos = pos;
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

                        public void setApi(List<Integer> api) {
                            this.api = api;
                        }

                        public void setMimes(List<String> mimes) {
                            this.mimes = mimes;
                        }

                        /**
                         * Holds one int, rewarded, which reads 0 when ext omits it.
                         */
                        public static class ExtBean implements Serializable {

                            private int rewarded;

                            public int getRewarded() {
                                return rewarded;
                            }

                            public void setRewarded(int rewarded) {
                                this.rewarded = rewarded;
                            }
                        }
                    }
                }

                /**
                 * One source able to fill the placement: a float floor, a ConfigBean of
                 * identifiers, an int id, platform name and account strings, and an int share
                 * ratio. The strings and config read null when absent and the numbers read 0.
                 */
                public static class SourcesBean implements Serializable {

                    /**
                     * A float, so Gson keeps a fractional JSON value such as 0.85. It is stored as
                     * the nearest float, which prints as 0.85 but widens to 0.8500000238418579 as
                     * a double, so exact equality against a double literal can fail.
                     */
                    private float bidfloor;
                    private ConfigBean config;
                    private int id;
                    private String platformAccount;
                    private String platformName;
                    /**
                     * Int with no range check here; reads 0 when absent.
                     */
                    private int shareRatio;

                    public float getBidfloor() {
                        return bidfloor;
                    }

                    public ConfigBean getConfig() {
                        return config;
                    }

                    public int getId() {
                        return id;
                    }

                    public String getPlatformAccount() {
                        return platformAccount;
                    }

                    public String getPlatformName() {
                        return platformName;
                    }

                    public int getShareRatio() {
                        return shareRatio;
                    }

                    /**
                     * Takes an int, which Java widens to float on assignment; for example,
                     * setBidfloor(3) stores 3.0f. A fractional floor only arrives through Gson,
                     * which writes the field directly.
                     */
                    public void setBidfloor(int bidfloor) {
                        this.bidfloor = bidfloor;
                    }

                    public void setConfig(ConfigBean config) {
                        this.config = config;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public void setPlatformAccount(String platformAccount) {
                        this.platformAccount = platformAccount;
                    }

                    public void setPlatformName(String platformName) {
                        this.platformName = platformName;
                    }

                    public void setShareRatio(int shareRatio) {
                        this.shareRatio = shareRatio;
                    }

                    /**
                     * Per-source identifiers and keys, kept as received strings except is_bid. The
                     * underscored names match the JSON keys app_id, tag_id and is_bid and must
                     * keep that spelling to be filled.
                     */
                    public static class ConfigBean implements Serializable {

                        private String appKey;
                        private String appSecret;
                        private String app_id;
                        private String tag_id;
                        /**
                         * Boolean wrapper with the same three states as PlacementBean.isBiding.
                         * The two flags are stored independently, and nothing here reconciles
                         * them.
                         */
                        private Boolean is_bid;

                        public String getAppKey() {
                            return appKey;
                        }

                        public String getAppSecret() {
                            return appSecret;
                        }

                        public String getApp_id() {
                            return app_id;
                        }

                        public Boolean getIs_bid() {
                            return is_bid;
                        }

                        public String getTag_id() {
                            return tag_id;
                        }

                        public void setAppKey(String appKey) {
                            this.appKey = appKey;
                        }

                        public void setAppSecret(String appSecret) {
                            this.appSecret = appSecret;
                        }

                        public void setApp_id(String app_id) {
                            this.app_id = app_id;
                        }

                        public void setIs_bid(Boolean is_bid) {
                            this.is_bid = is_bid;
                        }

                        public void setTag_id(String tag_id) {
                            this.tag_id = tag_id;
                        }
                    }
                }

                /**
                 * Pairs a template id with an int weight. Both read 0 when absent, so an entry
                 * that sends only a weight gets id 0.
                 */
                public static class TemplateConfigBean implements Serializable {

                    private int id;
                    private int weight;

                    public int getId() {
                        return id;
                    }

                    public int getWeight() {
                        return weight;
                    }

                    public void setId(int id) {
                        this.id = id;
                    }

                    public void setWeight(int weight) {
                        this.weight = weight;
                    }
                }
            }
        }

        /**
         * Client-wide settings: several int values, two URL strings, client_ip and country
         * strings, and five string lists. Every int reads 0 when absent, and this class sets no
         * other default, so code using one of these values must decide what 0 means.
         */
        public static class AdminBean implements Serializable {

            private int adxExpireTime;
            private String adxUrl;
            /**
             * A second URL string stored beside adxUrl; nothing here chooses between them.
             */
            private String adxUrl_test;
            private int backgroundTickTime;
            /**
             * Kept as a plain string; it is not parsed or validated as an address here.
             */
            private String client_ip;
            private int collectInstalledPackage;
            private String country;
            private int deeplinkTimes;
            private int isHotspot;
            private int refreshConfigTime;
            private int refreshGeoTime;
            /**
             * The field name is also the JSON key, so it must keep this exact spelling. The value
             * is an int with no range check, and it reads 0 when absent.
             */
            private int sampleRadio;
            private int secure;
            /**
             * These five lists are null when absent. Otherwise they hold the strings in JSON
             * order, with duplicates kept.
             */
            private List<String> badv;
            private List<String> bapp;
            private List<String> bcat;
            private List<String> checkInstalledPackageList;
            private List<String> cur;

            public int getAdxExpireTime() {
                return adxExpireTime;
            }

            public String getAdxUrl() {
                return adxUrl;
            }

            public String getAdxUrl_test() {
                return adxUrl_test;
            }

            public int getBackgroundTickTime() {
                return backgroundTickTime;
            }

            public String getClient_ip() {
                return client_ip;
            }

            public int getCollectInstalledPackage() {
                return collectInstalledPackage;
            }

            public String getCountry() {
                return country;
            }

            public int getDeeplinkTimes() {
                return deeplinkTimes;
            }

            public int getIsHotspot() {
                return isHotspot;
            }

            public int getRefreshConfigTime() {
                return refreshConfigTime;
            }

            public int getRefreshGeoTime() {
                return refreshGeoTime;
            }

            public int getSampleRadio() {
                return sampleRadio;
            }

            public int getSecure() {
                return secure;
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

            /**
             * Returns the live list, so callers that filter it should copy it first if this bean
             * is kept.
             */
            public List<String> getCheckInstalledPackageList() {
                return checkInstalledPackageList;
            }

            public List<String> getCur() {
                return cur;
            }

            public void setAdxExpireTime(int adxExpireTime) {
                this.adxExpireTime = adxExpireTime;
            }

            public void setAdxUrl(String adxUrl) {
                this.adxUrl = adxUrl;
            }

            public void setAdxUrl_test(String adxUrl_test) {
                this.adxUrl_test = adxUrl_test;
            }

            public void setBackgroundTickTime(int backgroundTickTime) {
                this.backgroundTickTime = backgroundTickTime;
            }

            public void setClient_ip(String client_ip) {
                this.client_ip = client_ip;
            }

            public void setCollectInstalledPackage(int collectInstalledPackage) {
                this.collectInstalledPackage = collectInstalledPackage;
            }

            public void setCountry(String country) {
                this.country = country;
            }

            public void setDeeplinkTimes(int deeplinkTimes) {
                this.deeplinkTimes = deeplinkTimes;
            }

            public void setIsHotspot(int isHotspot) {
                this.isHotspot = isHotspot;
            }

            public void setRefreshConfigTime(int refreshConfigTime) {
                this.refreshConfigTime = refreshConfigTime;
            }

            public void setRefreshGeoTime(int refreshGeoTime) {
                this.refreshGeoTime = refreshGeoTime;
            }

            public void setSampleRadio(int sampleRadio) {
                this.sampleRadio = sampleRadio;
            }

            public void setSecure(int secure) {
                this.secure = secure;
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

            public void setCheckInstalledPackageList(List<String> checkInstalledPackageList) {
                this.checkInstalledPackageList = checkInstalledPackageList;
            }

            public void setCur(List<String> cur) {
                this.cur = cur;
            }
        }

        /**
         * App description: an int id, the domian, keywords and storeurl strings, a cat list and a
         * nested PublisherBean. domian is read from the JSON key spelled that way, which differs
         * from PublisherBean's domain key, so the two cannot share one field name.
         */
        public static class AppInfoBean implements Serializable {

            private String domian;
            private int id;
            /**
             * One string, not a list; any splitting into separate keywords is up to callers.
             */
            private String keywords;
            private PublisherBean publisher;
            private String storeurl;
            private List<String> cat;

            public String getDomian() {
                return domian;
            }

            public int getId() {
                return id;
            }

            public String getKeywords() {
                return keywords;
            }

            public PublisherBean getPublisher() {
                return publisher;
            }

            public String getStoreurl() {
                return storeurl;
            }

            public List<String> getCat() {
                return cat;
            }

            public void setDomian(String domian) {
                this.domian = domian;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setKeywords(String keywords) {
                this.keywords = keywords;
            }

            public void setPublisher(PublisherBean publisher) {
                this.publisher = publisher;
            }

            public void setStoreurl(String storeurl) {
                this.storeurl = storeurl;
            }

            public void setCat(List<String> cat) {
                this.cat = cat;
            }

            /**
             * Publisher details nested in app info, with its own id, name, domain and cat list
             * that are independent of the app's own id and cat.
             */
            public static class PublisherBean implements Serializable {

                private String domain;
                private int id;
                private String name;
                private List<String> cat;

                public String getDomain() {
                    return domain;
                }

                public int getId() {
                    return id;
                }

                public String getName() {
                    return name;
                }

                public List<String> getCat() {
                    return cat;
                }

                public void setDomain(String domain) {
                    this.domain = domain;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setCat(List<String> cat) {
                    this.cat = cat;
                }
            }
        }

        /**
         * Holds one string per event name, read from the reply: the ad_ group, the dw_ group,
         * report, and three members that start with preset values. Members without an initializer
         * read null when absent.
         */
        public static class EventsBean implements Serializable {

            private String ad_bid;
            private String ad_clk;
            private String ad_close;
            private String ad_dpcheck;
            private String ad_enter;
            private String ad_fill;
            private String ad_imp;
            private String ad_render;
            private String ad_req;
            private String ad_show;
            private String ad_skip;
            private String ad_trigger;
            private String dw_cancel;
            private String dw_complete;
            private String dw_continue;
            private String dw_install;
            private String dw_installed;
            private String dw_pause;
            private String dw_progress;
            private String dw_start;
            private String dw_storage;
            private String report;
            /**
             * These three start with fixed values. Gson builds this class through its implicit
             * no-arg constructor, which runs these initializers, so a reply without frontback,
             * net_resp or start keeps the values shown here, while a reply that sends the key
             * replaces them.
             */
            private String frontback = "127";
            private String net_resp = "116";
            private String start = "126";

            public String getAd_bid() {
                return ad_bid;
            }

            public String getAd_clk() {
                return ad_clk;
            }

            public String getAd_close() {
                return ad_close;
            }

            public String getAd_dpcheck() {
                return ad_dpcheck;
            }

            public String getAd_enter() {
                return ad_enter;
            }

            public String getAd_fill() {
                return ad_fill;
            }

            public String getAd_imp() {
                return ad_imp;
            }

            public String getAd_render() {
                return ad_render;
            }

            public String getAd_req() {
                return ad_req;
            }

            public String getAd_show() {
                return ad_show;
            }

            public String getAd_skip() {
                return ad_skip;
            }

            public String getAd_trigger() {
                return ad_trigger;
            }

            public String getDw_cancel() {
                return dw_cancel;
            }

            public String getDw_complete() {
                return dw_complete;
            }

            public String getDw_continue() {
                return dw_continue;
            }

            public String getDw_install() {
                return dw_install;
            }

            public String getDw_installed() {
                return dw_installed;
            }

            public String getDw_pause() {
                return dw_pause;
            }

            public String getDw_progress() {
                return dw_progress;
            }

            public String getDw_start() {
                return dw_start;
            }

            public String getDw_storage() {
                return dw_storage;
            }

            public String getReport() {
                return report;
            }

            public void setAd_bid(String ad_bid) {
                this.ad_bid = ad_bid;
            }

            public void setAd_clk(String ad_clk) {
                this.ad_clk = ad_clk;
            }

            public void setAd_close(String ad_close) {
                this.ad_close = ad_close;
            }

            public void setAd_dpcheck(String ad_dpcheck) {
                this.ad_dpcheck = ad_dpcheck;
            }

            public void setAd_enter(String ad_enter) {
                this.ad_enter = ad_enter;
            }

            public void setAd_fill(String ad_fill) {
                this.ad_fill = ad_fill;
            }

            public void setAd_imp(String ad_imp) {
                this.ad_imp = ad_imp;
            }

            public void setAd_render(String ad_render) {
                this.ad_render = ad_render;
            }

            public void setAd_req(String ad_req) {
                this.ad_req = ad_req;
            }

            public void setAd_show(String ad_show) {
                this.ad_show = ad_show;
            }

            public void setAd_skip(String ad_skip) {
                this.ad_skip = ad_skip;
            }

            public void setAd_trigger(String ad_trigger) {
                this.ad_trigger = ad_trigger;
            }

            public void setDw_cancel(String dw_cancel) {
                this.dw_cancel = dw_cancel;
            }

            public void setDw_complete(String dw_complete) {
                this.dw_complete = dw_complete;
            }

            public void setDw_continue(String dw_continue) {
                this.dw_continue = dw_continue;
            }

            public void setDw_install(String dw_install) {
                this.dw_install = dw_install;
            }

            public void setDw_installed(String dw_installed) {
                this.dw_installed = dw_installed;
            }

            public void setDw_pause(String dw_pause) {
                this.dw_pause = dw_pause;
            }

            public void setDw_progress(String dw_progress) {
                this.dw_progress = dw_progress;
            }

            public void setDw_start(String dw_start) {
                this.dw_start = dw_start;
            }

            public void setDw_storage(String dw_storage) {
                this.dw_storage = dw_storage;
            }

            public void setReport(String report) {
                this.report = report;
            }

            public String getFrontback() {
                return frontback;
            }

            public void setFrontback(String frontback) {
                this.frontback = frontback;
            }

            public String getNet_resp() {
                return net_resp;
            }

            public void setNet_resp(String net_resp) {
                this.net_resp = net_resp;
            }

            public String getStart() {
                return start;
            }

            public void setStart(String start) {
                this.start = start;
            }
        }

        /**
         * One display template identified by an int id, with a main part and three optional parts
         * under close_popup, confirm_popup and endcard. Each part is null when its key is absent,
         * so callers must check it before reading style.
         */
        public static class TemplatesBean implements Serializable {

            private int id;
            private MainBean main;
            /**
             * The underscored names match the JSON keys close_popup and confirm_popup and must
             * keep that spelling for Gson to fill them.
             */
            private ClosePopupBean close_popup;
            private ConfirmPopupBean confirm_popup;
            private EndcardBean endcard;

            public int getId() {
                return id;
            }

            public MainBean getMain() {
                return main;
            }

            public ClosePopupBean getClose_popup() {
                return close_popup;
            }

            public ConfirmPopupBean getConfirm_popup() {
                return confirm_popup;
            }

            public EndcardBean getEndcard() {
                return endcard;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setMain(MainBean main) {
                this.main = main;
            }

            public void setClose_popup(ClosePopupBean close_popup) {
                this.close_popup = close_popup;
            }

            public void setConfirm_popup(ConfirmPopupBean confirm_popup) {
                this.confirm_popup = confirm_popup;
            }

            public void setEndcard(EndcardBean endcard) {
                this.endcard = endcard;
            }

            /**
             * Main part of a template: close_radio, max_sec and hotspot ints that read 0 when
             * absent, and style and close_text strings that read null.
             */
            public static class MainBean implements Serializable {

                /**
                 * Stored as sent with no range check; 0 means either a sent zero or an absent key.
                 */
                private int close_radio;
                private String close_text;
                private int max_sec;
                private String style;
                private int hotspot;

                public int getClose_radio() {
                    return close_radio;
                }

                public String getClose_text() {
                    return close_text;
                }

                public int getMax_sec() {
                    return max_sec;
                }

                public String getStyle() {
                    return style;
                }

                public int getHotspot() {
                    return hotspot;
                }

                public void setClose_radio(int close_radio) {
                    this.close_radio = close_radio;
                }

                public void setClose_text(String close_text) {
                    this.close_text = close_text;
                }

                public void setMax_sec(int max_sec) {
                    this.max_sec = max_sec;
                }

                public void setStyle(String style) {
                    this.style = style;
                }

                public void setHotspot(int hotspot) {
                    this.hotspot = hotspot;
                }
            }

            /**
             * Only a style string. ClosePopupBean, ConfirmPopupBean and EndcardBean have the same
             * shape but are distinct classes, so one cannot stand in for another without copying
             * the value.
             */
            public static class ClosePopupBean implements Serializable {

                private String style;

                public String getStyle() {
                    return style;
                }

                public void setStyle(String style) {
                    this.style = style;
                }
            }

            /**
             * Same one-string shape as ClosePopupBean; style is null when absent.
             */
            public static class ConfirmPopupBean implements Serializable {

                private String style;

                public String getStyle() {
                    return style;
                }

                public void setStyle(String style) {
                    this.style = style;
                }
            }

            /**
             * Same one-string shape again, read from the endcard key; style is null when absent.
             */
            public static class EndcardBean implements Serializable {

                private String style;

                public String getStyle() {
                    return style;
                }

                public void setStyle(String style) {
                    this.style = style;
                }
            }
        }
    }
}
