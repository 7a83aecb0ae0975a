/*
 * Tag node whose string form is a closing tag, so a node named b prints as "</b>".
 */
package unnamed;

public final class ClosingTag
        extends TagNode {
    public ClosingTag(int i) {
        super(i);
    }

    @Override
    public String toString() {
        return "</" + getName() + ">";
    }
}
