package unnamed

import com.miberen.mapapp.model.BBox84

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale

import kotlin.math.PI
import kotlin.math.ln
import kotlin.math.max
import kotlin.math.min
import kotlin.math.sin

/**
 * Shared geo values: the distance calculator, the WGS84 bounding boxes of the German states,
 * number formats for coordinates and the zoom level that fits a bounding box.
 */
class GeoConstants {

    companion object {
        @JvmField val calculator = GeoCalculator()

        @JvmField val BBOX_GERMANY = BBox84(55.06, 15.05, 47.27, 5.86)
        @JvmField val BBOX_BADEN_WUERTTEMBERG = BBox84(49.80, 10.50, 47.53, 7.51)
        @JvmField val BBOX_BAVARIA = BBox84(50.57, 13.84, 47.27, 8.97)
        @JvmField val BBOX_BERLIN = BBox84(52.68, 13.77, 52.33, 13.08)
        @JvmField val BBOX_BRANDENBURG = BBox84(53.56, 14.77, 51.36, 11.26)
        @JvmField val BBOX_BREMEN = BBox84(53.61, 8.99, 53.01, 8.48)
        @JvmField val BBOX_HAMBURG = BBox84(53.97, 10.33, 53.39, 8.10)
        @JvmField val BBOX_HAMBURG_INITIAL = BBox84(53.74, 10.33, 53.39, 9.73)
        @JvmField val BBOX_HESSEN = BBox84(51.66, 10.24, 49.39, 7.77)
        @JvmField val BBOX_MECKLENBURG_VORPOMMERN = BBox84(54.69, 14.41, 53.11, 10.59)
        @JvmField val BBOX_NIEDERSACHSEN = BBox84(53.89, 11.60, 51.29, 6.65)
        @JvmField val BBOX_NIEDERSACHSEN_INITIAL = BBox84(53.40, 11.00, 51.80, 7.50)
        @JvmField val BBOX_NORDRHEIN_WESTFALEN = BBox84(52.53, 9.46, 50.32, 5.86)
        @JvmField val BBOX_RHEINLAND_PFALZ = BBox84(50.94, 8.51, 48.97, 6.11)
        @JvmField val BBOX_SAARLAND = BBox84(49.64, 7.40, 49.11, 6.36)
        @JvmField val BBOX_SACHSEN = BBox84(51.68, 15.04, 50.17, 11.87)
        @JvmField val BBOX_SACHSEN_ANHALT = BBox84(53.04, 13.19, 50.94, 10.56)
        @JvmField val BBOX_SCHLESWIG_HOLSTEIN = BBox84(55.06, 11.31, 53.36, 7.86)
        @JvmField val BBOX_THUERINGEN = BBox84(51.65, 12.66, 50.20, 9.87)

        /**
         * Berlin in EPSG:25833 (ETRS89 / UTM zone 33N) meters.
         */
        @JvmField val EPSG_25833_DEF = BoundingBox(369168.0, 5798454.0, 416847.0, 5838404.0, 25833).also {
            it.latLonBounds = BBOX_BERLIN
        }

        private val symbols = DecimalFormatSymbols(Locale.US)

        /**
         * Degrees with up to 6 decimals and a '.' separator, as URLs and bbox strings take them.
         */
        @JvmStatic
        fun format(value: Double): String = DecimalFormat("0.######", symbols).format(value)

        /**
         * Degrees with up to 8 decimals and a '.' separator, as GPX and KML files take them.
         */
        @JvmStatic
        fun formatCoordinate(value: Double): String = DecimalFormat("0.########", symbols).format(value)

        /**
         * Meters with up to 2 decimals and a '.' separator.
         */
        @JvmStatic
        fun formatAltitude(value: Double): String = DecimalFormat("0.##", symbols).format(value)

        /**
         * Sum of the distances between consecutive points.
         */
        @JvmStatic
        fun pathLength(points: List<DistanceInfo>): Double = calculator.pathLength(points)

        /**
         * The highest zoom level up to [maxZoom] at which [bbox] fits into [width] x [height]
         * pixels on Web Mercator tiles of [tileSize] pixels drawn at [scale].
         */
        @JvmStatic
        fun computeZoomLevel(bbox: BBox84, width: Int, height: Int, scale: Float, maxZoom: Int, tileSize: Int): Int {
            val west = bbox.west
            val east = if (bbox.east < west) bbox.east + 360.0 else bbox.east
            for (zoom in maxZoom downTo 1) {
                val worldSize = tileSize * scale * (1L shl zoom).toDouble()
                val dx = (east - west) / 360.0 * worldSize
                val dy = (mercatorY(bbox.south) - mercatorY(bbox.north)) * worldSize
                if (dx <= width && dy <= height) {
                    return zoom
                }
            }
            return 0
        }

        /**
         * Web Mercator y of the latitude, 0 at the top edge and 1 at the bottom edge of the world.
         */
        private fun mercatorY(lat: Double): Double {
            val s = sin(Math.toRadians(min(max(lat, -85.05112878), 85.05112878)))
            return 0.5 - ln((1 + s) / (1 - s)) / (4 * PI)
        }

        /**
         * True when the box around the segment from [p1] to [p2] overlaps [bbox], so the segment
         * may cross the visible area.
         */
        @JvmStatic
        fun segmentVisible(p1: DistanceInfo, p2: DistanceInfo, bbox: BBox84): Boolean {
            return min(p1.latitude(), p2.latitude()) <= bbox.north && max(p1.latitude(), p2.latitude()) >= bbox.south &&
                    min(p1.longitude(), p2.longitude()) <= bbox.east && max(p1.longitude(), p2.longitude()) >= bbox.west
        }
    }
}
