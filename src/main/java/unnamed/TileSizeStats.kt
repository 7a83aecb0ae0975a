package unnamed

/**
 * Tile count and sizes in bytes of a tile cache: the sum, the smallest and the largest tile.
 */
class TileSizeStats(
    @JvmField val tileCount: Long,
    @JvmField val totalSize: Long,
    @JvmField val minSize: Long,
    @JvmField val maxSize: Long
)
