package unnamed

/**
 * How the WMTS capabilities parser maps tile matrices to zoom levels: FromMatrixID takes the zoom
 * from the tile matrix identifier.
 */
enum class ZoomLevelMode {
    FromMatrixID
}
