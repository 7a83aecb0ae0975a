package unnamed

/**
 * Kind of tile provider a layer uses.
 */
enum class TileProviderType {
    OSM,
    MapTileProviderProbed
}
