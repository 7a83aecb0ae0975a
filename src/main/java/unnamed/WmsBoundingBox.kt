package unnamed

/**
 * A bounding box of a WMS layer in the reference system [crs].
 */
class WmsBoundingBox {
    var crs: String? = null
    var minX = 0.0
    var minY = 0.0
    var maxX = 0.0
    var maxY = 0.0
}
