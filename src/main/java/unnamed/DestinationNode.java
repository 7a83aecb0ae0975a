/*
 * Node with destination and title strings. accept hands itself to the visitor, and describe prints
 * both fields, with null ones as "null".
 */
package unnamed;

public final class DestinationNode extends Visitable {
   public String destination;
   public String title;

   @Override
   public final void accept(LayerVisitor visitor) {
      visitor.visit(this);
   }

   @Override
   public final String describe() {
      return "destination=" + this.destination + ", title=" + this.title;
   }
}
