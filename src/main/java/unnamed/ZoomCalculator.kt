package unnamed

import com.miberen.mapapp.model.BBox84

/**
 * Zoom for showing a box on a view of the given size.
 */
object ZoomCalculator {

    /**
     * The highest zoom at which the box fits width x height, kept within minZoom..maxZoom.
     */
    @JvmStatic
    fun bestZoomForBBox(bbox: BBox84, width: Int, height: Int, minZoom: Int, maxZoom: Int, tileSize: Int): Int =
        GeoConstants.computeZoomLevel(bbox, width, height, 1.0f, maxZoom, tileSize).coerceIn(minZoom, maxZoom)
}
