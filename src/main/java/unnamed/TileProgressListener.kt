package unnamed

/**
 * Follows a caching task tile by tile (the bulk download progress screen and its grid view).
 */
interface TileProgressListener {
    fun onGridInit(level: Int, minX: Long, minY: Long, maxX: Long, maxY: Long)

    fun onTileStarted(x: Long, y: Long, level: Int)

    fun onTileLoaded(level: Int, path: String, tileX: Long, tileY: Long)

    fun onTileFailed(x: Long, y: Long, level: Int)
}
