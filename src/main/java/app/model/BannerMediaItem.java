/*
 * Holds one banner entry's package, type, image, video, title and url strings, filled from a
 * fastjson object by parseJson or set one at a time through the setters.
 */
package app.model;

import com.alibaba.fastjson.JSONObject;

public class BannerMediaItem {
    public String pkg;
    public String type;
    public String image;
    public String video;
    public String title;
    public String url;

    /**
     * Overwrites all six fields from the object's string values, so any key missing from data sets
     * its field to null. A null data leaves every field as it was. Returns this so the call can
     * chain onto construction.
     */
    public BannerMediaItem parseJson(JSONObject data) {
        if (data == null) {
            return this;
        }
        this.image = data.getString("image");
        this.video = data.getString("video");
        this.title = data.getString("title");
        this.pkg = data.getString("pkg");
        this.type = data.getString("type");
        this.url = data.getString("url");

        return this;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getPkg() {
        return pkg;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getVideo() {
        return video;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getImage() {
        return image;
    }
}
