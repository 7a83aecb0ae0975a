/*
 * Visitable whose accept hands itself to the visitor's matching visit overload.
 */
package unnamed;

public final class AcceptingNode2 extends Visitable {
    @Override
    public final void accept(LayerVisitor visitor) {
        visitor.visit(this);
    }
}
