package unnamed

/**
 * What the tiled overlay of the map is doing, as its state panel (TileOverlayStateFragment) shows
 * it: loading, not visible at this zoom level, without data in the shown bounds, or paused by the
 * user.
 */
enum class TileOverlayState {
    LOADING,
    NOT_VISIBLE,
    NO_DATA_AT_GIVEN_BOUNDS,
    PAUSED
}
