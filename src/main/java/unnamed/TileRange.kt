package unnamed

/**
 * The tile grid of one zoom level between two corner tiles.
 */
class TileRange(val zoom: Int, val minX: Long, val maxX: Long, val minY: Long, val maxY: Long)
