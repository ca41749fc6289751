/*
 * Leaf node that holds raw text. It has no response node and an empty tag name, and it prints as
 * TextChild: 'text'.
 */
package cn.evvitra.ad.total.mix;

public final class TextChildNode extends ShapeNode implements ResponseProvider {

    public String text;

    public TextChildNode(String text) {
        this.text = text;
    }

    @Override
    public ParentNode getResponse() {
        return null;
    }

    @Override
    public String getTagName() {
        return "";
    }

    @Override
    public String toString() {
        return "TextChild: '" + text + "'";
    }
}
