/*
 * Holds the parsed data for one video ad as plain mutable state: request id, reward flag, duration
 * and skip offset, media location, end card, tracking URLs and display text. Each setter stores
 * the given reference as it is and each getter returns the stored field, so a list or map read
 * from here is the same object the model keeps. onDestroy ends the model's use by emptying and
 * dropping the event, click and impression collections and the end card, after which their getters
 * return null.
 */
package cn.evvitra.ad.total.mix.ad.vastvideo;

import cn.evvitra.ad.total.mix.VerificationParser;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Serializing also writes the VerificationParser, EndCardCreativeModel and collection fields, so
 * those objects must be Serializable at runtime or writing throws NotSerializableException.
 */
public class VideoModel implements Serializable {

    private VerificationParser adVerifications;
    private String auid;//每一次请求广告id
    private boolean isReward = false;//是否激励视频
    private long videoDuration; //视频时长
    /**
     * Starts at -1 rather than 0, so a model whose skip offset was never set differs from one set
     * to zero.
     */
    private long videoSkipOffset = -1;//跳过时间
    private String videoName;
    private String videoPath = ""; //视频路径
    private String mediaUrl;
    private EndCardCreativeModel endCardCreativeModel;//尾帧素材
    private String VastUrl;
    /**
     * Starts as an empty map, but setVideoEventUrls replaces it with the caller's map and
     * onDestroy sets it to null.
     */
    private HashMap<VideoAdEvent.Event, ArrayList<String>> videoEventUrls = new HashMap<>();
    private String vastClickThroughUrl;//点击跳转地址
    private List<String> clickTracking;
    private List<String> impTracking;
    private ArrayList<String> errorUrls;
    private int width = 0, height = 0;
    /**
     * Like videoPath, iconUrl, title and des start as empty strings, so their getters yield null
     * only if a caller stores null.
     */
    private String iconUrl = "";//图标路径
    private String title = "";
    private String des = "";
    private boolean hasEndCard = false;//是否有尾帧 视频
    public VideoModel() {
    }
    public VerificationParser getAdVerifications() {
        return adVerifications;
    }
    public String getAuid() {
        return auid;
    }

    public List<String> getClickTracking() {
        return clickTracking;
    }

    public String getDes() {
        return des;
    }

    public EndCardCreativeModel getEndCardCreativeModel() {
        return endCardCreativeModel;
    }

    public ArrayList<String> getErrorUrls() {
        return errorUrls;
    }

    public int getHeight() {
        return height;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public List<String> getImpTracking() {
        return impTracking;
    }

    public String getMediaUrl() {
        return mediaUrl;
    }

    public String getTitle() {
        return title;
    }

    public String getVastClickThroughUrl() {
        return vastClickThroughUrl;
    }

    public String getVastUrl() {
        return VastUrl;
    }

    public long getVideoDuration() {
        return videoDuration;
    }

    /**
     * Returns the live map, so changes made by the caller show up in this model and are erased by
     * onDestroy.
     */
    public HashMap<VideoAdEvent.Event, ArrayList<String>> getVideoEventUrls() {
        return videoEventUrls;
    }

    public String getVideoName() {
        return videoName;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public long getVideoSkipOffset() {
        return videoSkipOffset;
    }

    public int getWidth() {
        return width;
    }

    public boolean isHasEndCard() {
        return hasEndCard;
    }

    public boolean isReward() {
        return isReward;
    }
    /**
     * Each collection is cleared before its reference is dropped, which also empties any list or
     * map a caller passed in through a setter or still holds from a getter. errorUrls and
     * adVerifications are left in place, and the null checks make a second call do nothing.
     */
    public void onDestroy() {
        if (endCardCreativeModel != null) {
            endCardCreativeModel = null;
        }
        if (videoEventUrls != null) {
            videoEventUrls.clear();
            videoEventUrls = null;
        }
        if (clickTracking != null) {
            clickTracking.clear();
            clickTracking = null;
        }
        if (impTracking != null) {
            impTracking.clear();
            impTracking = null;
        }
    }
    public void setAdVerifications(VerificationParser adVerifications) {
        this.adVerifications = adVerifications;
    }

    public void setAuid(String auid) {
        this.auid = auid;
    }

    public void setClickTracking(List<String> clickTracking) {
        this.clickTracking = clickTracking;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setEndCardCreativeModel(EndCardCreativeModel endCardCreativeModel) {
        this.endCardCreativeModel = endCardCreativeModel;
    }

    public void setErrorUrls(ArrayList<String> errorUrls) {
        this.errorUrls = errorUrls;
    }

    public void setHasEndCard(boolean hasEndCard) {
        this.hasEndCard = hasEndCard;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public void setImpTracking(List<String> impTracking) {
        this.impTracking = impTracking;
    }

    public void setMediaUrl(String mediaUrl) {
        this.mediaUrl = mediaUrl;
    }

    public void setReward(boolean reward) {
        isReward = reward;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setVastClickThroughUrl(String vastClickThroughUrl) {
        this.vastClickThroughUrl = vastClickThroughUrl;
    }

    public void setVastUrl(String vastUrl) {
        VastUrl = vastUrl;
    }

    public void setVideoDuration(long videoDuration) {
        this.videoDuration = videoDuration;
    }

    /**
     * Stores the caller's map itself; passing null makes getVideoEventUrls return null.
     */
    public void setVideoEventUrls(HashMap<VideoAdEvent.Event, ArrayList<String>> videoEventUrls) {
        this.videoEventUrls = videoEventUrls;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public void setVideoSkipOffset(long videoSkipOffset) {
        this.videoSkipOffset = videoSkipOffset;
    }

    public void setWidth(int width) {
        this.width = width;
    }
}
