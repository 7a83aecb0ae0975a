package unnamed

/**
 * What happened to a [TileRequest]: loaded, its download failed, or it could not be loaded from
 * the cache (the map then requests it again).
 */
enum class TileEvent {
    LoadSuccess,
    RetrieveFail,
    LoadFail
}
