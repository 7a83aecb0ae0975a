package unnamed

/**
 * Result of a layer's set-up, passed to TiledMapLayerListener.onLayerOverlayChanged.
 */
enum class ErrorCode {
    NONE,
    ERR_UNKNOWN,
    ERR_NO_NETWORK_RETRY
}
