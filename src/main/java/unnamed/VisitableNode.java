/*
 * Accepting a visitor calls its visit with this node.
 */
package unnamed;

public abstract class VisitableNode extends Visitable {
   @Override
   public final void accept(final LayerVisitor layerVisitor) {
      (layerVisitor).visit(this);
   }
}
