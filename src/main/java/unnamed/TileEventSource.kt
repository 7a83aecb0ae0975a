package unnamed

/**
 * Receives the [TileEvent]s of the tile requests it made.
 */
interface TileEventSource {
    fun onTileEvent(event: TileEvent, req: TileRequest)
}
