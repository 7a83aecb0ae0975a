package unnamed

/**
 * Told by the tile tasks of a caching task how each tile ended.
 */
interface TileDownloadCallbacks {
    /** The tile is stored; byteCount is its size. */
    fun onTileDownloaded(tileRequest: TileRequest, byteCount: Int)

    fun onTileFailed(tileRequest: TileRequest)
}
