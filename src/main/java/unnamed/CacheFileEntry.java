package unnamed;

/**
 * A waypoint photo stored in wp_photos: the path of its local file.
 */
public final class CacheFileEntry {
    public final String path;

    public CacheFileEntry(String path) {
        this.path = path;
    }
}
