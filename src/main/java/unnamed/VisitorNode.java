/*
 * Double dispatch: accept passes this node to the visitor's visit method.
 */
package unnamed;

public final class VisitorNode extends Visitable {
    @Override
    public final void accept(LayerVisitor visitor) {
        visitor.visit(this);
    }
}
