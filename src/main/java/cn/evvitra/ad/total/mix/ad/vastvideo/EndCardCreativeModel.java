package cn.evvitra.ad.total.mix.ad.vastvideo;

import java.io.Serializable;
import java.util.List;

/**
 * 尾帧素材: the VAST companion shown after the video.
 */
public class EndCardCreativeModel implements Serializable {

    private String html;
    private String clickUrl;
    private List<String> clickTrackers;
    private List<String> impTrackers;
    private int width;
    private int height;
    private boolean requireImpressionUrl;

    public String getHtml() {
        return html;
    }

    public void setHtml(String html) {
        this.html = html;
    }

    public String getClickUrl() {
        return clickUrl;
    }

    public void setClickUrl(String clickUrl) {
        this.clickUrl = clickUrl;
    }

    public List<String> getClickTrackers() {
        return clickTrackers;
    }

    public void setClickTrackers(List<String> clickTrackers) {
        this.clickTrackers = clickTrackers;
    }

    public List<String> getImpTrackers() {
        return impTrackers;
    }

    public void setImpTrackers(List<String> impTrackers) {
        this.impTrackers = impTrackers;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public boolean isRequireImpressionUrl() {
        return requireImpressionUrl;
    }

    public void setRequireImpressionUrl(boolean requireImpressionUrl) {
        this.requireImpressionUrl = requireImpressionUrl;
    }
}
