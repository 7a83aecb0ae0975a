package unnamed

import com.miberen.mapapp.ScreenTileMapView2

/**
 * Redraws the tiles of a navigation view: [reset] before a redraw, then [processTiles] with the
 * time the redraw was asked for.
 */
interface TaskProvider {
    fun reset(view: ScreenTileMapView2)

    suspend fun processTiles(view: ScreenTileMapView2, startMillis: Long)
}
