/*
 * The base for SVG elements that hold children. parse appends each child ShapeNode to elements in
 * order, and getElements returns that same list, which OnlyOfTypeSelector walks to count siblings.
 * It also keeps the conditional attributes: required features, extensions and formats, and the
 * system language. These stay null until a setter runs.
 */
package cn.evvitra.ad.total.mix;

import cn.evvitra.ad.total.mix.base.utils.network.svg.SVGParseException;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/*
 * SVG 容器元素
 */
public abstract class SvgNodeGroup extends StyledNode implements SvgNodeContainer, SvgAttributes {

    /**
     * Children in document order; a list, so repeated entries are kept.
     */
    public List<ShapeNode> elements = new ArrayList<ShapeNode>();//元素
    public Set<String> requiredFeatures = null;
    public String systemLanguage = null;
    public Set<String> requiredFormats = null;
    public Set<String> requiredExtensions = null;

    @Override
    public void parse(ShapeNode ss) throws SVGParseException {
        // parse only records the child and throws nothing itself, despite the signature.
        elements.add(ss);
    }

    @Override
    public final List getElements() {
        return elements;
    }

    // Default implementations of the SvgNodeContainer & SvgAttributes methods.

    @Override
    public final Set getRequiredFeatures() {
        return requiredFeatures;
    }

    @Override
    public final Set getRequiredExtensions() {
        return requiredExtensions;
    }

    @Override
    public final Set getRequiredLanguages() {
        return null;
    }

    @Override
    public final String getSystemLanguage() {
        return systemLanguage;
    }

    @Override
    public final Set getRequiredFormats() {
        return requiredFormats;
    }

    @Override
    public final void setRequiredFeatures(HashSet value) {
        // Setters store the given set itself, so later changes the caller makes to it show through
        // the getters.
        requiredFeatures = value;
    }

    @Override
    public final void setRequiredExtensions(HashSet value) {
        requiredExtensions = value;
    }

    @Override
    public final void setRequiredLanguages(HashSet value) {

    }

    @Override
    public final void setSystemLanguage(String value) {
        systemLanguage = value;
    }

    @Override
    public final void setRequiredFormats(HashSet value) {
        requiredFormats = value;
    }
}
