/*
 * Consumes one XML element from an XmlPullParser positioned on its start tag, stepping through the
 * children until the element's own end tag. JavaScriptResource and VerificationParameters children
 * have their attribute and text read, and any other child is skipped whole. Nothing read is kept,
 * so the only effect is moving the parser past the element.
 */
package cn.evvitra.ad.total.mix;

import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class OmidVerificationParser extends VastParserBase {
  public OmidVerificationParser(XmlPullParser xmlPullParser) throws IOException, XmlPullParserException {
    xmlPullParser.getAttributeValue(null, "vendor");
    while (true) {
      // 3 is XmlPullParser.END_TAG and 2 is START_TAG; each child is consumed through its own end
      // tag, so the first END_TAG seen here belongs to the enclosing element.
      while (xmlPullParser.next() != 3) {
        if (xmlPullParser.getEventType() == 2) {
          String name = xmlPullParser.getName();
          if (name != null && name.equals("JavaScriptResource")) {
            xmlPullParser.require(2, null, "JavaScriptResource");
            xmlPullParser.getAttributeValue(null, "apiFramework");
            readText(xmlPullParser);
            // require throws XmlPullParserException unless readText left the parser on this
            // child's end tag.
            xmlPullParser.require(3, null, "JavaScriptResource");
          } else if (name != null && name.equals("VerificationParameters")) {
            xmlPullParser.require(2, null, "VerificationParameters");
            readText(xmlPullParser);
            xmlPullParser.require(3, null, "VerificationParameters");
          } else skip(xmlPullParser);
        }
      }
      // The outer loop never repeats; the constructor returns once the inner loop meets the end
      // tag.
      return;
    }
  }
}
