package cn.evvitra.ad.total.mix.base.utils.network.svg;

import org.xml.sax.SAXException;

/**
 * Thrown when an SVG document cannot be read. It is a SAXException, so the SAX handler's callbacks
 * may throw it.
 */
public class SVGParseException extends SAXException {

    public SVGParseException(String message) {
        super(message);
    }
}
