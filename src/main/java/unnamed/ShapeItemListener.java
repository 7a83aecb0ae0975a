package unnamed;

/**
 * Receives a shape item together with an integer code.
 */
public interface ShapeItemListener {
    void onItemResult(ShapeItem shapeItem, int i);
}
