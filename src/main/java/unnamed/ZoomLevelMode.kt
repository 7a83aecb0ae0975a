package unnamed

/**
 * How the WMTS capabilities parser maps tile matrices to zoom levels: FromMatrixID takes the zoom
 * from the tile matrix identifier, CalcEPSG3857ZoomLevels from the matrix's EPSG:3857 scale.
 */
enum class ZoomLevelMode {
    FromMatrixID,
    CalcEPSG3857ZoomLevels
}
