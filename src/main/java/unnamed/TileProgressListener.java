package unnamed;

/**
 * Follows a caching task tile by tile (the bulk download progress screen and its grid view).
 */
public interface TileProgressListener {
    void onGridInit(int level, long minX, long minY, long maxX, long maxY);

    void onTileStarted(long x, long y, int level);

    /**
     * path is the cached tile file, or null when the tile is kept in an MBTiles database.
     */
    void onTileLoaded(int level, String path, long tileX, long tileY);

    void onTileFailed(long x, long y, int level);
}
