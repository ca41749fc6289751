package cn.evvitra.ad.total.mix;

import android.text.TextUtils;
import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import cn.evvitra.ad.total.mix.ad.vastvideo.VideoAdEvent;

/**
 * One parsed VAST document. A wrapper document links the document it points at through
 * {@link #wrapped}; the first document of a chain is the root, the last one holds the InLine ad.
 * Tracking (impressions, click trackers, event urls) is collected over the whole chain from the
 * root; media, size and timing are read from the document that holds the InLine ad.
 */
public final class VastParser {

    /** The Ad elements of this document. */
    public static final class Ads {
        public List<VastAd> items = new ArrayList<>();
    }

    public final Ads ads = new Ads();
    /** The document this one's Wrapper points at, once loaded. */
    public VastParser wrapped;
    public ArrayList<InLineAd> inLineAds = new ArrayList<>();
    public ArrayList<SvgXmlParser> impressions = new ArrayList<>();
    public ArrayList<ClickTrackingElement> clickTrackers = new ArrayList<>();
    private final ArrayList<TrackingEvent> trackingEvents = new ArrayList<>();
    private final VastDocumentParser document;

    /**
     * Parses one VAST document; throws when the text is not VAST XML.
     */
    public VastParser(String xml) throws IOException, XmlPullParserException {
        XmlPullParser parser = Xml.newPullParser();
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        parser.setInput(new StringReader(xml));
        parser.nextTag();
        document = new VastDocumentParser(parser);
        parseAds(this);
    }

    /** Fills ads.items from the document; a document without Ad elements gives an empty list. */
    public void parseAds(VastParser parser) {
        parser.ads.items = parser.document.ads != null ? parser.document.ads : new ArrayList<VastAd>();
    }

    /** Collects the InLine ads of the chain, first document first. */
    public void parseInLine(VastParser parser) {
        parser.inLineAds = new ArrayList<>();
        for (VastParser p = parser; p != null; p = p.wrapped) {
            for (VastAd ad : p.ads.items) {
                if (ad.inLine != null) {
                    parser.inLineAds.add(ad.inLine);
                }
            }
        }
    }

    /** Collects impressions, click trackers and tracking events of every document in the chain. */
    public void parseTracking(VastParser parser) {
        parser.impressions = new ArrayList<>();
        parser.clickTrackers = new ArrayList<>();
        parser.trackingEvents.clear();
        for (VastParser p = parser; p != null; p = p.wrapped) {
            for (VastAd ad : p.ads.items) {
                if (ad.inLine != null) {
                    parser.impressions.addAll(ad.inLine.impressions);
                } else if (ad.wrapper != null) {
                    parser.impressions.addAll(ad.wrapper.impressions);
                }
                for (VastCreative creative : creativesOf(ad)) {
                    parser.clickTrackers.addAll(creative.clickTrackings);
                    parser.trackingEvents.addAll(creative.trackingEvents);
                }
            }
        }
    }

    /** The Wrapper of the first ad that has one, or null when this document is not a wrapper. */
    public WrapperAd getWrapper() {
        for (VastAd ad : ads.items) {
            if (ad.wrapper != null) {
                return ad.wrapper;
            }
        }
        return null;
    }

    /** The last ClickThrough found along the chain, so the InLine one wins over a wrapper's. */
    public String getClickThroughUrl(VastParser parser) {
        String result = null;
        for (VastParser p = parser; p != null; p = p.wrapped) {
            for (VastAd ad : p.ads.items) {
                for (VastCreative creative : creativesOf(ad)) {
                    if (creative.clickThrough != null && !TextUtils.isEmpty(creative.clickThrough.text)) {
                        result = creative.clickThrough.text;
                    }
                }
            }
        }
        return result;
    }

    public String getDuration(VastParser parser) {
        VastCreative creative = parser.firstLinear();
        return creative != null && creative.duration != null ? creative.duration.text : null;
    }

    public String getSkipOffset(VastParser parser) {
        VastCreative creative = parser.firstLinear();
        return creative != null ? creative.skipOffset : null;
    }

    public String getMediaUrl(VastParser parser) {
        MediaFileElement media = parser.mediaFile();
        return media != null ? media.url : null;
    }

    public int getWidth() {
        MediaFileElement media = mediaFile();
        return media != null ? media.width : 0;
    }

    public int getHeight() {
        MediaFileElement media = mediaFile();
        return media != null ? media.height : 0;
    }

    /**
     * Tracking urls of one event, from the events collected by parseTracking. AD_CLOSE also takes
     * closeLinear; an event without urls gives an empty list.
     */
    public ArrayList<String> getEventUrls(VideoAdEvent.Event event) {
        ArrayList<String> urls = new ArrayList<>();
        String name = eventName(event);
        for (TrackingEvent trackingEvent : trackingEvents) {
            String value = trackingEvent.event;
            if (name != null && (name.equals(value) || (event == VideoAdEvent.Event.AD_CLOSE && "closeLinear".equals(value)))
                    && !TextUtils.isEmpty(trackingEvent.value)) {
                urls.add(trackingEvent.value);
            }
        }
        return urls;
    }

    /** The verifications of the first InLine ad that has any, or null. */
    public static VerificationParser parseVerifications(VastParser parser) {
        for (VastAd ad : parser.ads.items) {
            if (ad.inLine != null && ad.inLine.adVerifications != null) {
                return ad.inLine.adVerifications;
            }
        }
        return null;
    }

    /** The first companion of the ad that carries a resource, or null. */
    public static CompanionAd parseCompanion(InLineAd inLineAd) {
        if (inLineAd == null) {
            return null;
        }
        for (VastCreative creative : inLineAd.creatives) {
            for (CompanionAd companion : creative.companions) {
                if (getEndCardType(companion) != 0) {
                    return companion;
                }
            }
        }
        return null;
    }

    /** 1: HTML resource, 2: iframe resource, 3: static image, 0: none. */
    public static int getEndCardType(CompanionAd companionAd) {
        if (companionAd == null) {
            return 0;
        }
        if (companionAd.htmlResource != null && !TextUtils.isEmpty(companionAd.htmlResource.text)) {
            return 1;
        }
        if (companionAd.iframeResource != null && !TextUtils.isEmpty(companionAd.iframeResource.text)) {
            return 2;
        }
        if (companionAd.staticResource != null && !TextUtils.isEmpty(companionAd.staticResource.url)) {
            return 3;
        }
        return 0;
    }

    private static List<VastCreative> creativesOf(VastAd ad) {
        if (ad.inLine != null) {
            return ad.inLine.creatives;
        }
        if (ad.wrapper != null) {
            return ad.wrapper.creatives;
        }
        return new ArrayList<>();
    }

    private VastCreative firstLinear() {
        for (VastAd ad : ads.items) {
            if (ad.inLine == null) {
                continue;
            }
            for (VastCreative creative : ad.inLine.creatives) {
                if (creative.linear) {
                    return creative;
                }
            }
        }
        return null;
    }

    /** The first mp4 media file of the first linear creative, else its first media file. */
    private MediaFileElement mediaFile() {
        VastCreative creative = firstLinear();
        if (creative == null || creative.mediaFiles.isEmpty()) {
            return null;
        }
        for (MediaFileElement media : creative.mediaFiles) {
            if (media.type != null && media.type.contains("mp4") && !TextUtils.isEmpty(media.url)) {
                return media;
            }
        }
        return creative.mediaFiles.get(0);
    }

    private static String eventName(VideoAdEvent.Event event) {
        switch (event) {
            case AD_START:
                return "start";
            case AD_FIRSTQUARTILE:
                return "firstQuartile";
            case AD_MIDPOINT:
                return "midpoint";
            case AD_THIRDQUARTILE:
                return "thirdQuartile";
            case AD_COMPLETE:
                return "complete";
            case AD_PAUSE:
                return "pause";
            case AD_RESUME:
                return "resume";
            case AD_REWIND:
                return "rewind";
            case AD_SKIP:
                return "skip";
            case AD_CLOSE:
                return "close";
            case AD_MUTE:
                return "mute";
            case AD_UNMUTE:
                return "unmute";
            case AD_CREATIVEVIEW:
                return "creativeView";
            default:
                return null;
        }
    }
}
