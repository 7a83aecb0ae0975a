package unnamed;

/**
 * Marks a listener for zoom level changes of the map.
 */
public interface ZoomListener {
}
