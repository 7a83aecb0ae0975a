package unnamed;

/**
 * Work on a map view that a preview queues until its map is ready.
 */
public interface MapAction {
    void execute(MapView mapView);
}
