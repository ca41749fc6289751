/*
 * Reads a MediaFiles element, collecting a MediaFileElement for each MediaFile child and handing
 * any other child to the base class's skip.
 */
package cn.evvitra.ad.total.mix;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 解析 MediaFiles 节点
 *
 */
public final class MediaFilesParser extends VastParserBase {
    public final ArrayList mediaFiles = new ArrayList<>();

    public final ArrayList getMediaFiles() {
        return this.mediaFiles;
    }


    public MediaFilesParser(XmlPullParser parser) throws IOException, XmlPullParserException {
        parser.require(XmlPullParser.START_TAG, null, "MediaFiles");
        // The loop ends at the first END_TAG returned by next, so each child must leave the parser
        // on its own end tag; for MediaFile, the require with 3, the END_TAG constant, checks
        // this.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            if (name != null && name.equals("MediaFile")) {
                parser.require(XmlPullParser.START_TAG, null, "MediaFile");
                mediaFiles.add(new MediaFileElement(parser));
                parser.require(3, null, "MediaFile");
            } else {
                skip(parser);
            }
        }
    }
}
