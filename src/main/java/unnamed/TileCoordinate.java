package unnamed;

/**
 * A tile position: column, row and zoom level. Mutable so that callers can reuse instances.
 */
public final class TileCoordinate {
    public long tileX;
    public long tileY;
    public int zoom;
}
