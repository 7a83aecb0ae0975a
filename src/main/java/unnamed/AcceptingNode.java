/*
 * Visitable element that passes itself to the visitor's visit method.
 */
package unnamed;

public final class AcceptingNode extends Visitable {
    @Override
    public final void accept(LayerVisitor visitor) {
        visitor.visit(this);
    }
}
