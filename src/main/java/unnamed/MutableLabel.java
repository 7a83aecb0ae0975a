/*
 * Mutable holder for a label's text, value, point, size and padding; toString yields an empty
 * string when text is null.
 */
package unnamed;

public final class MutableLabel {
   public final DoublePoint point = new DoublePoint();
   public double value;
   public String text;
   public int width;
   public int height;
   public int padding;

   @Override
   public final String toString() {
      String text = this.text;
      return text == null ? "" : text;
   }
}
