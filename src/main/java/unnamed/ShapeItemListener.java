/*
 * Callback that gets a shape list item together with an int code.
 */
package unnamed;

public interface ShapeItemListener {
    void onItemResult(DbItemRef shapeItem, int i);
}
