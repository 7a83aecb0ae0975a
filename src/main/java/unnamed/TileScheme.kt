package unnamed

/**
 * The order in which [TileRangeIterator] visits the tiles of a zoom level: column by column, row
 * by row, or outwards from the center.
 */
enum class TileScheme {
    ZXY,
    ZYX,
    RADIAL
}
