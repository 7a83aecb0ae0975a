package unnamed;

/**
 * Where the map goes after a search (MapBackgroundJob label 10): target is the single result,
 * shown at zoom, or the box around all results, with zoom -1 for the zoom that fits the box.
 */
public final class SearchSelection {
    public final Object target;
    public final int zoom;

    public SearchSelection(Object target, int zoom) {
        this.target = target;
        this.zoom = zoom;
    }
}
