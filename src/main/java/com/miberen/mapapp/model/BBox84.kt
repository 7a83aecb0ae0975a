package com.miberen.mapapp.model

import android.os.Parcel
import android.os.Parcelable

import java.text.DecimalFormat
import java.text.DecimalFormatSymbols

import kotlin.math.abs
import kotlin.math.max
import kotlin.math.min

import unnamed.DistanceInfo
import unnamed.GeoCalculator
import unnamed.GeoConstants

/**
 * WGS84 based bounding box coordinates.
 */
class BBox84() : Parcelable {

    /**
     * Scratch points reused by diagonal, so repeated calls do not allocate. They are shared by all
     * diagonal calls on this instance.
     */
    private val northWest = AGeoPoint()
    private val northEast = AGeoPoint()
    private val southWest = AGeoPoint()
    private val southEast = AGeoPoint()
    private val distanceCalculator: GeoCalculator by lazy { GeoConstants.calculator }

    /**
     * The separator is forced to '.' so toString prints e.g. "48.137" whatever the default locale;
     * values get three decimals.
     */
    private val decimalFormat by lazy {
        val formatSymbols = DecimalFormatSymbols().also {
            it.decimalSeparator = '.'
        }

        DecimalFormat("##0.000", formatSymbols)
    }

    var north: Double = 0.0
    var east: Double = 0.0
    var south: Double = 0.0
    var west: Double = 0.0

    /**
     * Returns the longer of the north edge and the south edge, as measured by the calculator.
     */
    val diagonal: Double
        get() {
            getNorthWest(northWest)
            getNorthEast(northEast)
            getSouthWest(southWest)
            getSouthEast(southEast)
            return max(distanceCalculator.distance(northWest, northEast), distanceCalculator.distance(southWest, southEast))
        }

    /**
     * @param north P1 for the area to cover.
     * @param east P2 for the area to cover.
     * @param south P3 for the area to cover.
     * @param west P4 for the area to cover.
     */
    constructor(north: Double, east: Double, south: Double, west: Double) : this() {
        set(north, east, south, west)
    }

    /**
     * @param bbox a [BBox84] as one to define this new one.
     */
    constructor(bbox: BBox84) : this() {
        setFrom(bbox)
    }

    /**
     * Reads the bounds in the order written by [writeToParcel].
     */
    constructor(parcel: Parcel) : this() {
        // The parcel order is north, south, west, east, which differs from the north, east, south,
        // west order of set().
        north = parcel.readDouble()
        south = parcel.readDouble()
        west = parcel.readDouble()
        east = parcel.readDouble()
    }

    /**
     * Replaces the boundings of this [BBox84] instance with the values of the one provided.
     */
    fun setFrom(bbox: BBox84) {
        set(bbox.north, bbox.east, bbox.south, bbox.west)
    }

    /**
     * Replaces the bounds of this instance with the provided values.
     */
    fun set(north: Double, east: Double, south: Double, west: Double) {
        this.north = north
        this.east = east
        this.south = south
        this.west = west
    }

    /**
     * If needed, normalize the boundings to the ranges 90<= lat <=-90 and 180<= lon <= -180.
     */
    fun normalize() {
        // Only north is capped from above and south from below. East is wrapped only above 180 and
        // west only below -180. Kotlin's % keeps the sign, so east 190 becomes -170 and west -200
        // becomes 160. Afterwards west may exceed east, which contains() treats as crossing ±180.
        if (north > 90) {
            north = 90.0
        }

        if (south < -90) {
            south = -90.0
        }

        val modEast = east % 360

        if (modEast > 180) {
            east = modEast - 360
        } else {
            east = modEast
        }

        val modWest = west % 360

        if (modWest < -180) {
            west = modWest + 360
        } else {
            west = modWest
        }
    }

    /**
     * Fills the given [AGeoPoint] instance with the calculated center of this bounding box.
     */
    fun getCenter(point: AGeoPoint) {
        // Midpoint of the two latitudes, e.g. north 50, south 40 gives 45.
        var lat = north - abs(north - south) * 0.5
        // West greater than east means the box crosses ±180, so east is shifted by 360. With west
        // 170 and east -170, the center is (190 - 170) * 0.5 + 170 = 180.
        var lon = if (west > east) {
            abs((east + 360) - west) * .5 + west
        } else {
            abs(east - west) * .5 + west
        }

        // Brings the center back into -90..90 and -180..180.
        while (lat > 90) {
            lat -= 180
        }

        while (lat < -90) {
            lat += 180
        }

        while (lon > 180) {
            lon -= 360
        }

        while (lon < -180) {
            lon += 360
        }
        point.latitude = lat
        point.longitude = lon
    }

    fun getNorthEast(point: AGeoPoint) {
        point.latitude = north
        point.longitude = east
    }

    fun getSouthWest(point: AGeoPoint) {
        point.latitude = south
        point.longitude = west
    }

    fun getNorthWest(point: AGeoPoint) {
        point.latitude = north
        point.longitude = west
    }

    fun getSouthEast(point: AGeoPoint) {
        point.latitude = south
        point.longitude = east
    }

    /**
     * Simple helper method for testing if the point falls into this bounding box
     *
     * @param point a [DistanceInfo]
     * @return true if the point is inside this bounding box else false
     */
    operator fun contains(point: DistanceInfo): Boolean {
        return contains(point.latitude(), point.longitude())
    }

    /**
     * Simple helper method for testing if the points fall into this bounding box
     *
     * @param lat Latitude for the [DistanceInfo].
     * @param lon Longitude for the [DistanceInfo].
     * @return true if the point is inside this bounding box else false
     */
    fun contains(lat: Double, lon: Double): Boolean {
        // North is inclusive but south is exclusive, so a point exactly on the south edge fails
        // this test.
        if (lat <= north && lat > south && (lon >= west && lon <= east)) {
            return true
        }

        // With west 170 and east -170, lon -175 becomes 185 and lies in 170..190, so the point is
        // inside.
        if (west > east) {  // special case to consider +-180 values...
            val pEast = east + 360
            val pLon = if (lon < 0) lon + 360 else lon

            if (lat <= north && lat > south && (pLon >= west && pLon <= pEast)) {
                return true
            }
        }

        // Retries with the coordinates passed through clamp, using the same bounds as normalize.
        val valLat: Double
        val valLon: Double
        with(GeoConstants.calculator) {
            valLat = lat.coerceIn(-90.0, 90.0)
            valLon = lon.coerceIn(-180.0, 180.0)
        }
        if (valLat <= north && valLat > south && (valLon >= west && valLon <= east)) {
            return true
        }

        // The box is shifted 360 eastwards: west -190 and east -170 become 170..190, so lon 175 is
        // inside.
        if (west < -180 && east < 0) {
            val modWest = west + 360
            val modEast = east + 360

            return (valLat <= north && valLat > south && (valLon >= modWest && valLon <= modEast))
        }

        return false
    }

    /**
     * Simple helper method for testing if another bounding box falls into this bounding box.
     *
     * @param bbox a [BBox84]
     * @return true if the other bounding box is fully inside this bounding box else false
     */
    fun containsBox(bbox: BBox84): Boolean {
        // Compares raw values only. Shared edges count as inside.
        return bbox.north <= north && bbox.south >= south && bbox.east <= east && bbox.west >= west
    }

    /**
     * Checks if this bounding box intersects with another bounding box.
     *
     * @param bbox a [BBox84]
     * @return true if the other bounding box intersects this else false
     */
    fun intersects(bbox: BBox84): Boolean {
        // Strict comparisons mean boxes that only share an edge do not intersect.
        return west < bbox.east && bbox.west < east && north > bbox.south && bbox.north > south
    }

    /**
     * Expands this bounding box to also include the provided one.
     */
    fun expandToInclude(other: BBox84?) {
        if (other == null) return

        // An all-zero box is treated as empty and takes over the other box's bounds. A box of zero
        // size at 0,0 is replaced the same way.
        if (south == 0.0 && north == 0.0 && east == 0.0 && west == 0.0) {
            this.setFrom(other)
        } else {
            south = min(south, other.south)
            west = min(west, other.west)
            north = max(north, other.north)
            east = max(east, other.east)
        }
    }

    override fun equals(other: Any?): Boolean {
        return if (other is BBox84) {
            this.north == other.north && south == other.south && east == other.east && west == other.west
        } else {
            false
        }
    }

    override fun hashCode(): Int {
        // Adding 0.0 maps -0.0 to 0.0, which equals treats as the same value.
        var result = (north + 0.0).hashCode()
        result = 31 * result + (east + 0.0).hashCode()
        result = 31 * result + (south + 0.0).hashCode()
        result = 31 * result + (west + 0.0).hashCode()
        return result
    }

    override fun toString(): String {
        return "N:${decimalFormat.format(north)}" +
                " - S:${decimalFormat.format(south)}" +
                "; W:${decimalFormat.format(west)}" +
                "- E:${decimalFormat.format(east)}"
    }

    /**
     * Implode the bounding box information to a String.
     * @return a String in the order of north; east; south; west
     */
    fun toSerialString(): String {
        // Order is north;east;south;west, which differs from the parcel order.
        return "$north;$east;$south;$west"
    }

    override fun describeContents(): Int = 0

    /**
     * The order must match the Parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(north)
        dest.writeDouble(south)
        dest.writeDouble(west)
        dest.writeDouble(east)
    }

    companion object {
        @JvmField val WORLD = BBox84(85.06, 180.0, -85.06, -180.0)

        @JvmField val CREATOR: Parcelable.Creator<BBox84> = object : Parcelable.Creator<BBox84> {
            override fun createFromParcel(parcel: Parcel): BBox84 = BBox84(parcel)

            override fun newArray(size: Int): Array<BBox84?> = arrayOfNulls(size)
        }

        /**
         * Helper to get the center of the provided [BBox84] instance.
         */
        @JvmStatic
        fun centerOf(bbox: BBox84): AGeoPoint {
            // Returns a new point on every call.
            val point = AGeoPoint()
            bbox.getCenter(point)

            return point
        }
    }
}
