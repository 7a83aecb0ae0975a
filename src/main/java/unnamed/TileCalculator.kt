package unnamed

/**
 * The tile counter of the cache-area screen: the tile range walk with its tile source.
 */
typealias TileCalculator = TileRangeIterator
