package cn.evvitra.ad.total.mix.base.utils.network.svg;

import cn.evvitra.ad.total.mix.CircleShape;
import cn.evvitra.ad.total.mix.DefsElement;
import cn.evvitra.ad.total.mix.EllipseNode;
import cn.evvitra.ad.total.mix.FloatStringParser;
import cn.evvitra.ad.total.mix.LinearGradientElement;
import cn.evvitra.ad.total.mix.PathRecorder;
import cn.evvitra.ad.total.mix.PathTracker;
import cn.evvitra.ad.total.mix.PolylineElement;
import cn.evvitra.ad.total.mix.RectSvgNode;
import cn.evvitra.ad.total.mix.SolidColorNode;
import cn.evvitra.ad.total.mix.StopState;
import cn.evvitra.ad.total.mix.SvgGroupElement;
import cn.evvitra.ad.total.mix.SvgHandler;
import cn.evvitra.ad.total.mix.SvgImageNode;
import cn.evvitra.ad.total.mix.SvgLineElement;
import cn.evvitra.ad.total.mix.SvgMarker;
import cn.evvitra.ad.total.mix.SvgMaskElement;
import cn.evvitra.ad.total.mix.SvgNodeBase;
import cn.evvitra.ad.total.mix.SvgNodeContainer;
import cn.evvitra.ad.total.mix.SvgPatternElement;
import cn.evvitra.ad.total.mix.SvgPolygonNode;
import cn.evvitra.ad.total.mix.SvgRoot;
import cn.evvitra.ad.total.mix.SvgSwitchElement;
import cn.evvitra.ad.total.mix.SvgSymbol;
import cn.evvitra.ad.total.mix.SvgTextContainer;
import cn.evvitra.ad.total.mix.SvgTextPath;
import cn.evvitra.ad.total.mix.SvgTrefElement;
import cn.evvitra.ad.total.mix.SvgUseNode;
import cn.evvitra.ad.total.mix.TextChildNode;
import cn.evvitra.ad.total.mix.ViewSvgNode;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParserFactory;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

/**
 * Builds the document's element tree (elements, ids, links and text) from the SAX events that
 * SvgHandler passes on. Elements the engine has no class for are skipped; their children go to the
 * nearest enclosing element.
 */
public class SvgParser {
    public SvgDocument document;

    private static final Object NO_CONTAINER = new Object();

    private SvgNodeContainer current;
    private final ArrayDeque<Object> open = new ArrayDeque<Object>();

    public SvgDocument parse(InputStream in) throws SVGParseException {
        try {
            SAXParserFactory factory = SAXParserFactory.newInstance();
            factory.setNamespaceAware(true);
            factory.newSAXParser().parse(in, new SvgHandler(this));
        } catch (SVGParseException e) {
            throw e;
        } catch (SAXException | IOException | ParserConfigurationException e) {
            throw new SVGParseException("SVG parse error: " + e.getMessage());
        }
        return document;
    }

    public void startElement(String uri, String localName, String qName, Attributes attributes) throws SVGParseException {
        String tag = localName == null || localName.isEmpty() ? qName : localName;
        SvgNodeBase node = createElement(tag);
        // The enclosing container comes back on endElement, also for elements that are skipped.
        open.push(current == null ? NO_CONTAINER : current);
        if (node == null || (current == null && !(node instanceof SvgRoot))) {
            return;
        }
        node.document = document;
        node.parent = current;
        for (int i = 0; i < attributes.getLength(); i++) {
            String name = attributes.getLocalName(i);
            if (name == null || name.isEmpty()) {
                name = attributes.getQName(i);
            }
            String value = attributes.getValue(i);
            if ("id".equals(name)) {
                node.id = value;
            } else if ("href".equals(name) || "xlink:href".equals(name)) {
                setHref(node, value);
            } else if ("d".equals(name) && node instanceof PathTracker) {
                ((PathTracker) node).model = parsePath(value);
            }
        }
        if (current == null) {
            document.rootElement = (SvgRoot) node;
        } else {
            current.parse(node);
        }
        if (node instanceof SvgNodeContainer) {
            current = (SvgNodeContainer) node;
        }
    }

    public void endElement(String uri, String localName, String qName) {
        Object previous = open.pop();
        current = previous instanceof SvgNodeContainer ? (SvgNodeContainer) previous : null;
    }

    /**
     * Text is kept only inside text content elements; elsewhere it is ignored.
     */
    public void appendText(String text) throws SVGParseException {
        if (current instanceof SvgTextContainer) {
            TextChildNode child = new TextChildNode(text);
            child.document = document;
            child.parent = current;
            current.parse(child);
        }
    }

    private static void setHref(SvgNodeBase node, String href) {
        if (node instanceof SvgTextPath) {
            ((SvgTextPath) node).href = href;
        } else if (node instanceof SvgUseNode) {
            ((SvgUseNode) node).linkHref = href;
        } else if (node instanceof SvgTrefElement) {
            ((SvgTrefElement) node).href = href;
        } else if (node instanceof SvgImageNode) {
            ((SvgImageNode) node).href = href;
        } else if (node instanceof SvgPatternElement) {
            ((SvgPatternElement) node).href = href;
        }
    }

    private static SvgNodeBase createElement(String tag) {
        switch (tag) {
            case "svg": return new SvgRoot();
            case "g": return new SvgGroupElement();
            case "defs": return new DefsElement();
            case "use": return new SvgUseNode();
            case "switch": return new SvgSwitchElement();
            case "symbol": return new SvgSymbol();
            case "view": return new ViewSvgNode();
            case "marker": return new SvgMarker();
            case "pattern": return new SvgPatternElement();
            case "image": return new SvgImageNode();
            case "mask": return new SvgMaskElement();
            case "path": return new PathTracker();
            case "rect": return new RectSvgNode();
            case "circle": return new CircleShape();
            case "ellipse": return new EllipseNode();
            case "line": return new SvgLineElement();
            case "polyline": return new PolylineElement();
            case "polygon": return new SvgPolygonNode();
            case "linearGradient": return new LinearGradientElement();
            case "stop": return new StopState();
            case "solidColor": return new SolidColorNode();
            case "textPath": return new SvgTextPath();
            case "tref": return new SvgTrefElement();
            default: return null;
        }
    }

    /**
     * Reads SVG path data (M, L, H, V, C, S, Q, T, A, Z, absolute and relative) into a
     * PathRecorder, with coordinates made absolute. Reading stops at the first error and keeps what
     * came before it.
     */
    public static PathRecorder parsePath(String d) {
        PathRecorder path = new PathRecorder();
        PathData in = new PathData(d);
        char cmd = 0;
        char previous = 0;
        float curX = 0, curY = 0, startX = 0, startY = 0, ctrlX = 0, ctrlY = 0;
        while (in.skipSeparators()) {
            char c = d.charAt(in.position);
            if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                cmd = c;
                in.position++;
            } else if (cmd == 0) {
                break;
            }
            boolean relative = Character.isLowerCase(cmd);
            float ox = relative ? curX : 0;
            float oy = relative ? curY : 0;
            char upper = Character.toUpperCase(cmd);
            float[] v;
            switch (upper) {
                case 'M':
                case 'L':
                case 'T':
                    if ((v = in.numbers(2)) == null) return path;
                    float x = v[0] + ox, y = v[1] + oy;
                    if (upper == 'M') {
                        path.moveTo(x, y);
                        startX = x;
                        startY = y;
                        // Further coordinate pairs after a moveto are lineto
                        cmd = relative ? 'l' : 'L';
                        ctrlX = x;
                        ctrlY = y;
                    } else if (upper == 'L') {
                        path.lineTo(x, y);
                        ctrlX = x;
                        ctrlY = y;
                    } else {
                        boolean smooth = previous == 'Q' || previous == 'T';
                        ctrlX = smooth ? 2 * curX - ctrlX : curX;
                        ctrlY = smooth ? 2 * curY - ctrlY : curY;
                        path.quadTo(ctrlX, ctrlY, x, y);
                    }
                    curX = x;
                    curY = y;
                    break;
                case 'H':
                case 'V':
                    if ((v = in.numbers(1)) == null) return path;
                    if (upper == 'H') {
                        curX = v[0] + ox;
                    } else {
                        curY = v[0] + oy;
                    }
                    path.lineTo(curX, curY);
                    ctrlX = curX;
                    ctrlY = curY;
                    break;
                case 'C':
                case 'S':
                    int n = upper == 'C' ? 6 : 4;
                    if ((v = in.numbers(n)) == null) return path;
                    float x1, y1;
                    if (upper == 'C') {
                        x1 = v[0] + ox;
                        y1 = v[1] + oy;
                    } else {
                        boolean smooth = previous == 'C' || previous == 'S';
                        x1 = smooth ? 2 * curX - ctrlX : curX;
                        y1 = smooth ? 2 * curY - ctrlY : curY;
                    }
                    ctrlX = v[n - 4] + ox;
                    ctrlY = v[n - 3] + oy;
                    curX = v[n - 2] + ox;
                    curY = v[n - 1] + oy;
                    path.cubicTo(x1, y1, ctrlX, ctrlY, curX, curY);
                    break;
                case 'Q':
                    if ((v = in.numbers(4)) == null) return path;
                    ctrlX = v[0] + ox;
                    ctrlY = v[1] + oy;
                    curX = v[2] + ox;
                    curY = v[3] + oy;
                    path.quadTo(ctrlX, ctrlY, curX, curY);
                    break;
                case 'A':
                    if ((v = in.numbers(3)) == null) return path;
                    int largeArc = in.flag();
                    int sweep = largeArc < 0 ? -1 : in.flag();
                    float[] end = sweep < 0 ? null : in.numbers(2);
                    if (end == null) return path;
                    curX = end[0] + ox;
                    curY = end[1] + oy;
                    path.arcTo(v[0], v[1], v[2], largeArc == 1, sweep == 1, curX, curY);
                    ctrlX = curX;
                    ctrlY = curY;
                    break;
                case 'Z':
                    path.close();
                    curX = ctrlX = startX;
                    curY = ctrlY = startY;
                    // Numbers may not follow a closepath without a new command
                    cmd = 0;
                    break;
                default:
                    return path;
            }
            previous = upper;
        }
        return path;
    }

    /**
     * Position in path data, with number and flag reading.
     */
    private static final class PathData {
        final String data;
        final FloatStringParser parser = new FloatStringParser();
        int position = 0;

        PathData(String data) {
            this.data = data;
        }

        /**
         * Skips whitespace and commas; false at the end of the data.
         */
        boolean skipSeparators() {
            while (position < data.length()) {
                char c = data.charAt(position);
                if (c != ' ' && c != ',' && c != '\t' && c != '\n' && c != '\r') {
                    return true;
                }
                position++;
            }
            return false;
        }

        /**
         * Reads count numbers, or returns null if any is missing.
         */
        float[] numbers(int count) {
            float[] values = new float[count];
            for (int i = 0; i < count; i++) {
                skipSeparators();
                values[i] = parser.parseFloat(position, data.length(), data);
                if (Float.isNaN(values[i])) {
                    return null;
                }
                position = parser.position;
            }
            return values;
        }

        /**
         * Reads an arc flag, a single '0' or '1' that needs no separator after it; -1 if absent.
         */
        int flag() {
            skipSeparators();
            if (position < data.length() && (data.charAt(position) == '0' || data.charAt(position) == '1')) {
                return data.charAt(position++) - '0';
            }
            return -1;
        }
    }
}
