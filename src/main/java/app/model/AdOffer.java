/*
 * Represents one ad offer read from a fastjson JSONObject: fromJson copies each known key into the
 * matching public field and returns the same instance, and the getters and setters read and write
 * those fields with no checks.
 */
package app.model;

import com.alibaba.fastjson.JSONObject;

public class AdOffer {

    public long id;
    public String pkg;
    public String icon;
    public String title;
    public String tags;
    public String type;
    public String url;
    public String impUrl;
    public String clickUrl;
    public String btn;

    /**
     * Overwrites the fields in place and returns this, so a call can follow construction directly;
     * a null json leaves every field as it was.
     */
    public AdOffer fromJson(JSONObject json) {
        if(json == null) {
            return this;
        }
        // Checking containsKey first keeps id at 0 when the key is missing instead of unboxing a
        // null Long into the primitive field.
        this.id = json.containsKey("id") ? json.getLong("id") : 0;
        // String fields take null when their key is absent, replacing any earlier value.
        this.pkg = json.getString("pkg");
        this.icon = json.getString("icon");
        this.title = json.getString("title");
        this.tags = json.getString("tags");
        this.type = json.getString("type");
        this.url = json.getString("url");
        // The tracking URLs come from the snake_case keys "imp_url" and "click_url", not from
        // names matching the fields.
        this.impUrl = json.getString("imp_url");
        this.clickUrl = json.getString("click_url");
        this.btn = json.getString("btn");
        return this;
    }
    public void setIcon(String icon) {
        this.icon = icon;
    }

    public String getIcon() {
        return icon;
    }

    public long getId() {
        return id;
    }

    public String getTags() {
        return tags;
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

    public String getImpUrl() {
        return impUrl;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public String getPkg() {
        return pkg;
    }

    public void setImpUrl(String impUrl) {
        this.impUrl = impUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public void setPkg(String pkg) {
        this.pkg = pkg;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setBtn(String btn) {
        this.btn = btn;
    }

    public String getBtn() {
        return btn;
    }
}
