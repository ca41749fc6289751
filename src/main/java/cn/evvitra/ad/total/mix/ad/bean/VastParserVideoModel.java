/*
 * Turns VAST ad markup into a VideoModel for playback. parse rejects empty markup and hands the
 * rest to a VastLoader. On success the loader returns two parsers, the root one and the latest
 * wrapper one, and makeModel builds the result from both for the ParseVideoListener; loader
 * failures are passed on unchanged. makeModel takes tracking, impression and click data from the
 * root parser, and media, timing, size, text and companion end-card data from the latest wrapper
 * parser. Errors go to the crash reporter instead of being thrown, so a caller can get a model
 * that stopped filling at the first failing step.
 */
package cn.evvitra.ad.total.mix.ad.bean;

import android.text.TextUtils;

import cn.evvitra.ad.total.mix.ErrorReporter;
import cn.evvitra.ad.total.mix.ImageResource;
import cn.evvitra.ad.total.mix.StringUtils;
import cn.evvitra.ad.total.mix.TrackingEvent;
import cn.evvitra.ad.total.mix.VastLoader;
import cn.evvitra.ad.total.mix.ResultListener;
import cn.evvitra.ad.total.mix.SvgXmlParser;
import cn.evvitra.ad.total.mix.VastAd;
import cn.evvitra.ad.total.mix.VastParser;
import cn.evvitra.ad.total.mix.VerificationParser;
import cn.evvitra.ad.total.mix.IdTextXmlElement;
import cn.evvitra.ad.total.mix.TextXmlElement;
import cn.evvitra.ad.total.mix.EvvitraLog;
import cn.evvitra.ad.total.mix.ClickTrackingElement;
import cn.evvitra.ad.total.mix.CompanionAd;
import cn.evvitra.ad.total.mix.ad.vastvideo.EndCardCreativeModel;
import cn.evvitra.ad.total.mix.ad.vastvideo.VideoAdEvent;
import cn.evvitra.ad.total.mix.ad.vastvideo.VideoModel;
import cn.evvitra.ad.total.mix.core.bean.EvvitraAdBaseError;

import java.util.ArrayList;
import java.util.Iterator;

public class VastParserVideoModel {
    /**
     * Builds the model inside one outer try. Any throw not caught by an inner try ends the build
     * at that step, and the model is still returned holding only what was set before it.
     */
    private VideoModel makeModel(VastParser rootVastParser, VastParser latestVastWrapperParser) {
        VideoModel videoModel = new VideoModel();

        try {
            // These three calls on the root parser run before any of its ads, impressions or click
            // trackers are read below.
            rootVastParser.parseInLine(rootVastParser);
            rootVastParser.parseAds(rootVastParser);
            rootVastParser.parseTracking(rootVastParser);

            String videoError = null;
            try {
                // On an empty ads list, get(0) throws here; the inner catch reports it, leaves
                // videoError null and lets the build continue.
                VastAd vastAd = rootVastParser.ads.items.get(0);
                if (vastAd != null && vastAd.inLine != null && vastAd.inLine.error != null) {
                    videoError = vastAd.inLine.error.text;
                }
            } catch (Throwable th) {
                ErrorReporter.CrashReporter.report(th);
            }
            String clickTracker2 = rootVastParser.getClickThroughUrl(rootVastParser);
            // From here on, duration, skip offset, verifications, media URL and size come from the
            // latest wrapper parser, not the root.
            String duration = latestVastWrapperParser.getDuration(latestVastWrapperParser);
            String skipOffset = latestVastWrapperParser.getSkipOffset(latestVastWrapperParser);

            VerificationParser parseVerifications = VastParser.parseVerifications(latestVastWrapperParser);
            String mediaUrl = latestVastWrapperParser.getMediaUrl(latestVastWrapperParser);
            videoModel.setMediaUrl(mediaUrl);
            videoModel.setVideoDuration(StringUtils.parseTime(duration));
            videoModel.setVideoSkipOffset(StringUtils.parseTime(skipOffset));
            videoModel.setAdVerifications(parseVerifications);
            // This get(0) has no inner guard. An empty root ads list ends the build here, with
            // only the media URL, duration, skip offset and verifications set.
            videoModel.setAuid(rootVastParser.ads.items.get(0).adId);
            videoModel.setWidth(latestVastWrapperParser.getWidth());
            videoModel.setHeight(latestVastWrapperParser.getHeight());
            // title starts as "" while description starts as null, so a missing title gives an
            // empty string but a missing description gives null. Both take the first inline ad in
            // the latest parser that has the element.
            String title = "";
            try {
                if (latestVastWrapperParser.ads.items != null) {
                    for (VastAd vastAd : latestVastWrapperParser.ads.items) {
                        TextXmlElement textXmlElement;
                        if (vastAd.inLine != null && (textXmlElement = vastAd.inLine.title) != null) {
                            title = textXmlElement.text;
                            break;
                        }
                    }
                }
            } catch (Throwable th) {
                ErrorReporter.CrashReporter.report(th);
            }

            videoModel.setTitle(title);
            String description = null;
            try {
                if (latestVastWrapperParser.ads.items != null) {
                    for (VastAd vastAd : latestVastWrapperParser.ads.items) {
                        TextXmlElement textXmlElement;
                        if (vastAd.inLine != null && (textXmlElement = vastAd.inLine.description) != null) {
                            description = textXmlElement.text;
                            break;
                        }
                    }
                }
            } catch (Throwable th) {
                ErrorReporter.CrashReporter.report(th);
            }

            videoModel.setDes(description);
            // Fills one URL list per event value from the root parser. The AD_ERROR entry made
            // here is replaced further down.
            for (VideoAdEvent.Event event : VideoAdEvent.Event.values()) {
                videoModel.getVideoEventUrls().put(event, rootVastParser.getEventUrls(event));
            }
            ArrayList<String> arrayList = new ArrayList<>();
            // Copies each impression URL as-is, including a null url, into the order the parser
            // holds them.
            Iterator<SvgXmlParser> it = rootVastParser.impressions.iterator();
            while (it.hasNext()) {
                arrayList.add(it.next().url);
            }
            videoModel.setImpTracking(arrayList);

            ArrayList<String> arrayList2 = new ArrayList<>();
            Iterator<ClickTrackingElement> it2 = rootVastParser.clickTrackers.iterator();
            while (it2.hasNext()) {
                arrayList2.add(it2.next().url);
            }
            videoModel.setClickTracking(arrayList2);
            ArrayList<String> arrayList3 = new ArrayList<>();
            // Replaces AD_ERROR with a one-item list holding the inline error text. When none was
            // found, the list holds a single null rather than being empty.
            arrayList3.add(videoError);
            videoModel.getVideoEventUrls().put(VideoAdEvent.Event.AD_ERROR, arrayList3);
            videoModel.setVastClickThroughUrl(clickTracker2);
            // Reads only the first ad of the latest wrapper parser; an empty list throws here and
            // ends the build without an end card.
            CompanionAd parseCompanion = VastParser.parseCompanion(latestVastWrapperParser.ads.items.get(0).inLine);

            if (parseCompanion != null) {
                EndCardCreativeModel endCardCreativeModel = new EndCardCreativeModel();
                String defaultString = "";
                // 1: HTML resource, 2: iframe resource, 3: static image
                int endCardType = VastParser.getEndCardType(parseCompanion);

                // An end-card type other than 1, 2 or 3 leaves html unset but still goes on to
                // fill click, tracking and size data.
                if (endCardType != 1) {
                    if (endCardType != 2) {
                        if (endCardType == 3) {
                            IdTextXmlElement iDTextXmlElement = parseCompanion.clickThrough;
                            // String.valueOf below turns a null text into the string null, so a
                            // clickThrough element with no text gives href="null", while a missing
                            // element gives an empty href.
                            String clickThroughText = iDTextXmlElement != null ? iDTextXmlElement.text : defaultString;
                            ImageResource imageResource = parseCompanion.staticResource;
                            if (imageResource != null) {
                                defaultString = imageResource.url;
                            }
                            StringBuilder endCardMarkup = new StringBuilder();
                            endCardMarkup.append("<div id=\"ad\" align=\"center\">\n");
                            endCardMarkup.append("<a href=\"%s\">\n");
                            endCardMarkup.append("<img src=\"%s\"></a>\n");
                            endCardMarkup.append("</div>");
                            // Both values are HTML-escaped before being placed in the markup. For
                            // example, a link ending in ?a=1&b=2 is written as ?a=1&amp;b=2, and
                            // any quote is escaped so it does not end the attribute.
                            String format = String.format(endCardMarkup.toString(),
                                    TextUtils.htmlEncode(String.valueOf(clickThroughText)),
                                    TextUtils.htmlEncode(String.valueOf(defaultString)));

                            endCardCreativeModel.setHtml(format);
                        }
                    } else {
                        TextXmlElement iFrameResourceViewURL = parseCompanion.iframeResource;
                        if (iFrameResourceViewURL != null) {
                            endCardCreativeModel.setHtml(iFrameResourceViewURL.text);
                        }
                    }
                } else {
                    TextXmlElement htmlResourceViewURL = parseCompanion.htmlResource;
                    if (htmlResourceViewURL != null) {
                        endCardCreativeModel.setHtml(htmlResourceViewURL.text);
                    }
                }
                // The click URL is set for every end-card type, not only for the static-image one.
                IdTextXmlElement iDTextXmlElement2 = parseCompanion.clickThrough;
                if (iDTextXmlElement2 != null) {
                    String clickUrl = iDTextXmlElement2.text;
                    endCardCreativeModel.setClickUrl(clickUrl);
                }
                // Only one click-tracking element is read, so the tracker list always has exactly
                // one item when set.
                if (parseCompanion.clickTracking != null) {
                    String clickTracker = parseCompanion.clickTracking.text;
                    ArrayList<String> clickTrackers = new ArrayList<>();
                    clickTrackers.add(clickTracker);
                    endCardCreativeModel.setClickTrackers(clickTrackers);
                }

                ArrayList<TrackingEvent> trackingEvents = parseCompanion.trackingEvents;
                TrackingEvent creativeViewEvent = null;
                try {
                    if (trackingEvents != null && trackingEvents.size() != 0) {
                        for (TrackingEvent trackingEvent : trackingEvents) {
                            // Matches the name exactly, case-sensitively, and keeps the first hit.
                            // An event with a null name met before a match throws, the inner catch
                            // absorbs it, and no impression tracker is set.
                            if (trackingEvent.event.equals("creativeView")) {
                                creativeViewEvent = trackingEvent;
                                break;
                            }
                        }
                    }
                } catch (Throwable th) {
                    ErrorReporter.CrashReporter.report(th);
                }
                if (creativeViewEvent != null && !StringUtils.isEmpty(creativeViewEvent.value)) {
                    String value = creativeViewEvent.value;
                    ArrayList<String> impTrackers = new ArrayList<>();
                    impTrackers.add(value);
                    endCardCreativeModel.setImpTrackers(impTrackers);
                }
                // parseInt throws on a null, empty or non-numeric size. The outer catch then skips
                // setHasEndCard and setEndCardCreativeModel, so the model has no end card even
                // though its markup was built.
                endCardCreativeModel.setWidth(Integer.parseInt(parseCompanion.width));
                endCardCreativeModel.setHeight(Integer.parseInt(parseCompanion.height));
                endCardCreativeModel.setRequireImpressionUrl(false);
                videoModel.setHasEndCard(true);
                videoModel.setEndCardCreativeModel(endCardCreativeModel);
            }
        } catch (Throwable e) {
            ErrorReporter.CrashReporter.report(e);
        }
        return videoModel;
    }

    /**
     * An empty or null adm fails straight away with AD_PARSERS_IS_NULL, before any loader is
     * built.
     */
    public void parse(final String adm, final ParseVideoListener listener) {
        try {

            EvvitraLog.log("VastParserVideoModel  parse adm=" + adm);
            if (TextUtils.isEmpty(adm)) {
                listener.onResultFail(EvvitraAdBaseError.AD_PARSERS_IS_NULL);
                return;
            }
            new VastLoader(new ResultListener() {
                @Override
                public void onResultSuccess(VastParser rootVastParser, VastParser latestVastWrapperParser) {
                    try {
                        // The log prints true for a parser that is null, not for one that is
                        // present.
                        EvvitraLog.log("VastParserVideoModel  onResultSuccess rootVastParser=" + (rootVastParser == null) + " latestVastWrapperParser=" + (latestVastWrapperParser == null));
                        // Both parsers are required; if either is missing, the result is
                        // AD_PARSERS_IS_NULL, the same error as for empty markup.
                        if (rootVastParser == null || latestVastWrapperParser == null) {
                            if (listener != null) {
                                listener.onResultFail(EvvitraAdBaseError.AD_PARSERS_IS_NULL);
                            }
                        } else {
                            VideoModel videoModel = makeModel(rootVastParser, latestVastWrapperParser);
                            if (listener != null) {
                                listener.onResultVideoSuccess(videoModel);
                            }
                        }
                    } catch (Throwable th) {
                        ErrorReporter.CrashReporter.report(th);
                    }
                }

                @Override
                public void onResultFail(EvvitraAdBaseError evvitraAdError) {
                    // The loader's error is passed to the caller's listener as it is, with no
                    // mapping.
                    EvvitraLog.log("VastParserVideoModel  onResultFail evvitraAdError=" + evvitraAdError.toString());
                    if (listener != null) {
                        listener.onResultFail(evvitraAdError);
                    }
                }
            }).load(adm);
        } catch (Throwable th) {
            ErrorReporter.CrashReporter.report(th);
        }
    }

    /**
     * Receives the outcome of parse: a built model on success, or the error from empty markup, a
     * missing parser or the loader.
     */
    public interface ParseVideoListener {
        void onResultVideoSuccess(VideoModel videoModel);

        void onResultFail(EvvitraAdBaseError evvitraAdError);
    }
}
