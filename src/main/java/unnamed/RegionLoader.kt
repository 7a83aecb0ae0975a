package unnamed

import androidx.compose.ui.unit.IntRect

/**
 * Loads what lies in a rectangle of a zoom level.
 */
interface RegionLoader {
    suspend fun load(rect: IntRect, zoom: Int): Any?
}
