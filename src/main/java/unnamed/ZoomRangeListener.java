package unnamed;

/**
 * Marks a listener for changes of a zoom range.
 */
public interface ZoomRangeListener {
}
