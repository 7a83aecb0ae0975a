package unnamed

import android.location.Location

import com.miberen.mapapp.model.AGeoPoint

import kotlin.math.asin
import kotlin.math.atan2
import kotlin.math.cos
import kotlin.math.sin

/**
 * Distances and bearings between positions on the WGS84 ellipsoid, in meters and degrees.
 */
class GeoCalculator {

    /**
     * Distance in meters between two points given in degrees.
     */
    fun distance(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
        val results = FloatArray(1)
        Location.distanceBetween(lat1, lon1, lat2, lon2, results)
        return results[0].toDouble()
    }

    fun distance(p1: DistanceInfo, p2: DistanceInfo): Double =
            distance(p1.latitude(), p1.longitude(), p2.latitude(), p2.longitude())

    fun distance(l1: Location, l2: Location): Double =
            distance(l1.latitude, l1.longitude, l2.latitude, l2.longitude)

    fun distanceBetween(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double =
            distance(lat1, lon1, lat2, lon2)

    fun distanceBetween(p1: DistanceInfo, p2: DistanceInfo): Double = distance(p1, p2)

    /**
     * Sum of the distances between consecutive points; 0 for fewer than two points.
     */
    fun pathLength(points: List<DistanceInfo>): Double {
        var length = 0.0
        for (i in 1 until points.size) {
            length += distance(points[i - 1], points[i])
        }
        return length
    }

    /**
     * Initial bearing from [from] to [to] in degrees, -180..180, 0 is north.
     */
    fun bearing(from: DistanceInfo, to: DistanceInfo): Double =
            bearing(from.latitude(), from.longitude(), to.latitude(), to.longitude())

    /**
     * The two points [distance] meters away from [point] in the direction [angle] and in the
     * opposite direction.
     */
    fun offsetPoints(point: DistanceInfo, distance: Double, angle: Double): Pair<AGeoPoint, AGeoPoint> {
        return Pair(destination(point, distance, angle), destination(point, distance, angle + 180.0))
    }

    companion object {
        private const val EARTH_RADIUS = 6378137.0

        @JvmStatic
        fun bearing(lat1: Double, lon1: Double, lat2: Double, lon2: Double): Double {
            val results = FloatArray(2)
            Location.distanceBetween(lat1, lon1, lat2, lon2, results)
            return results[1].toDouble()
        }

        @JvmStatic
        fun bearing(from: Location, to: Location): Double =
                bearing(from.latitude, from.longitude, to.latitude, to.longitude)

        fun bearing(from: DistanceInfo, to: DistanceInfo): Double =
                bearing(from.latitude(), from.longitude(), to.latitude(), to.longitude())

        /**
         * The point [distance] meters from [start] along the great circle with initial [bearing].
         */
        @JvmStatic
        fun destination(start: DistanceInfo, distance: Double, bearing: Double): AGeoPoint {
            val lat1 = Math.toRadians(start.latitude())
            val lon1 = Math.toRadians(start.longitude())
            val brng = Math.toRadians(bearing)
            val d = distance / EARTH_RADIUS
            val lat2 = asin(sin(lat1) * cos(d) + cos(lat1) * sin(d) * cos(brng))
            val lon2 = lon1 + atan2(sin(brng) * sin(d) * cos(lat1), cos(d) - sin(lat1) * sin(lat2))
            return AGeoPoint(Math.toDegrees(lat2), Math.toDegrees(lon2))
        }
    }
}
