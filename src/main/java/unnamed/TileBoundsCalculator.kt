package unnamed

/**
 * Computes the bounds of a map tile in the coordinates of a projection.
 */
class TileBoundsCalculator {
    @JvmField
    val lowerLeft = DoublePoint()

    @JvmField
    val upperRight = DoublePoint()

    /**
     * Writes the bounds of tile ([tileX], [tileY]) at [zoom] in the coordinates of [projection] to
     * [bbox]. Tile rows count downwards, so the lower left corner lies on the next row.
     */
    fun calculate(tileX: Long, tileY: Long, zoom: Int, projection: Projection, bbox: BoundingBox, tileSize: Int) {
        projection.metersToPixel((tileX * tileSize).toDouble(), ((tileY + 1) * tileSize).toDouble(), zoom, tileSize, lowerLeft)
        projection.metersToPixel(((tileX + 1) * tileSize).toDouble(), (tileY * tileSize).toDouble(), zoom, tileSize, upperRight)
        bbox.minX = lowerLeft.x
        bbox.minY = lowerLeft.y
        bbox.maxX = upperRight.x
        bbox.maxY = upperRight.y
    }
}
