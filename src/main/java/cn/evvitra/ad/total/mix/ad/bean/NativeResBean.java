package cn.evvitra.ad.total.mix.ad.bean;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

//Native广告响应bean(adm中的native json)
public class NativeResBean implements Serializable {

    //native对象
    @SerializedName("native")
    private NativeBean nativeX;

    public NativeBean getNativeX() {
        return nativeX;
    }

    public void setNativeX(NativeBean nativeX) {
        this.nativeX = nativeX;
    }

    public static class NativeBean implements Serializable {
        //素材列表
        private List<AssetsBean> assets;
        //事件监控
        private List<EventtrackersBean> eventtrackers;
        //展示监控
        private List<String> imptrackers;
        //点击链接
        private LinkBean link;
        private String ver;

        public List<AssetsBean> getAssets() {
            return assets;
        }

        public void setAssets(List<AssetsBean> assets) {
            this.assets = assets;
        }

        public List<EventtrackersBean> getEventtrackers() {
            return eventtrackers;
        }

        public void setEventtrackers(List<EventtrackersBean> eventtrackers) {
            this.eventtrackers = eventtrackers;
        }

        public List<String> getImptrackers() {
            return imptrackers;
        }

        public void setImptrackers(List<String> imptrackers) {
            this.imptrackers = imptrackers;
        }

        public LinkBean getLink() {
            return link;
        }

        public void setLink(LinkBean link) {
            this.link = link;
        }

        public String getVer() {
            return ver;
        }

        public void setVer(String ver) {
            this.ver = ver;
        }

        public static class AssetsBean implements Serializable {
            private int id;
            private int required;
            //标题
            private TitleBean title;
            //图片(type 1 图标, 3 主图)
            private ImgBean img;
            private Object data;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public int getRequired() {
                return required;
            }

            public void setRequired(int required) {
                this.required = required;
            }

            public TitleBean getTitle() {
                return title;
            }

            public void setTitle(TitleBean title) {
                this.title = title;
            }

            public ImgBean getImg() {
                return img;
            }

            public void setImg(ImgBean img) {
                this.img = img;
            }

            public Object getData() {
                return data;
            }

            public void setData(Object data) {
                this.data = data;
            }

            public static class TitleBean implements Serializable {
                private String text;

                public String getText() {
                    return text;
                }

                public void setText(String text) {
                    this.text = text;
                }
            }

            public static class ImgBean implements Serializable {
                private int type;
                private String url;
                private int w;
                private int h;

                public int getType() {
                    return type;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public String getUrl() {
                    return url;
                }

                public void setUrl(String url) {
                    this.url = url;
                }

                public int getW() {
                    return w;
                }

                public void setW(int w) {
                    this.w = w;
                }

                public int getH() {
                    return h;
                }

                public void setH(int h) {
                    this.h = h;
                }
            }
        }

        public static class EventtrackersBean implements Serializable {
            private int event;
            private int method;
            private String url;

            public int getEvent() {
                return event;
            }

            public void setEvent(int event) {
                this.event = event;
            }

            public int getMethod() {
                return method;
            }

            public void setMethod(int method) {
                this.method = method;
            }

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }

        public static class LinkBean implements Serializable {
            private String url;
            private String fallback;
            private List<String> clicktrackers;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }

            public String getFallback() {
                return fallback;
            }

            public void setFallback(String fallback) {
                this.fallback = fallback;
            }

            public List<String> getClicktrackers() {
                return clicktrackers;
            }

            public void setClicktrackers(List<String> clicktrackers) {
                this.clicktrackers = clicktrackers;
            }
        }
    }
}
