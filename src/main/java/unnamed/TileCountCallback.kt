package unnamed

/**
 * Receives the tiles [TileRangeIterator] walks over.
 */
interface TileCountCallback {
    fun isCancelled(): Boolean

    /** The tile range of a zoom level, before its tiles. */
    fun onRange(zoom: Int, xFrom: Long, xTo: Long, yFrom: Long, yTo: Long)

    fun onTile(x: Long, y: Long, zoom: Int)

    fun onComplete()
}
