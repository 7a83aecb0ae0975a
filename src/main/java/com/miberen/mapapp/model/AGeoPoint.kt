package com.miberen.mapapp.model

import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable

import unnamed.DistanceInfo
import unnamed.GeoConstants

/**
 * A simple geographic point.
 *
 * @param latitude latitude value.
 * @param longitude longitude value.
 */
class AGeoPoint(
        @JvmField var latitude: Double,
        @JvmField var longitude: Double
) : DistanceInfo, Parcelable {

    /**
     * the altitude, only valid if [altitudeSet] is true.
     */
    private var altitude: Float = 0f

    /**
     * Kept separately from altitude so that a real altitude of 0 can be told apart from no
     * altitude at all.
     */
    private var altitudeSet: Boolean = false

    /**
     * extras
     */
    private var extras: HashMap<String, String>? = null

    constructor() : this(0.0, 0.0)

    /**
     * @param altitude the altitude.
     */
    constructor(latitude: Double, longitude: Double, altitude: Float) : this(latitude, longitude) {
        setAltitude(altitude)
        altitudeSet = true
    }

    /**
     * the time, always 0.
     */
    override fun getTime(): Long = 0L

    /**
     * @constructor Creates a copy of the given point.
     *
     * @param aGeoPoint the information to copy from.
     */
    constructor(aGeoPoint: AGeoPoint) : this(aGeoPoint.latitude, aGeoPoint.longitude) {
        // Copies the altitude only when it was set, so the copy keeps hasAltitude() false instead
        // of reporting 0 as a measured value.
        if (aGeoPoint.altitudeSet) {
            setAltitude(aGeoPoint.altitude)
        }
        // Entries go into a new map, so a later putExtra on either point does not show up in the
        // other.
        aGeoPoint.extras?.let { oldExtras ->
            extras = hashMapOf<String, String>().also { newExtras ->
                oldExtras.forEach { entry ->
                    newExtras[entry.key] = entry.value
                }
            }
        }
    }

    /**
     * @constructor Creates a copy of the given point.
     *
     * @param other the information to copy from.
     */
    constructor(other: DistanceInfo) : this(other.latitude(), other.longitude()) {
        if (other.hasAltitude()) {
            setAltitude(other.altitude())
        }

        // Only an AGeoPoint carries extras; any other DistanceInfo gives position and altitude
        // only.
        if (other is AGeoPoint) {
            copyExtrasFrom(other)
        }
    }

    /**
     * Returns the altitude.
     */
    override fun altitude(): Float = altitude

    override fun latitude(): Double = latitude

    override fun hasAltitude(): Boolean = altitudeSet

    override fun longitude(): Double = longitude

    override fun isEnabled(): Boolean = false

    fun getExtra(key: String): String? = extras?.get(key)

    /**
     * Set an extra tag for this point.
     */
    fun putExtra(key: String, value: String) {
        // The map is created on the first put, so getExtra returns null until some extra is
        // stored.
        if (extras == null) {
            extras = hashMapOf()
        }
        extras!![key] = value
    }

    /**
     * Copies all extras from the given point.
     */
    @Suppress("UNCHECKED_CAST")
    fun copyExtrasFrom(other: AGeoPoint?) {
        // The clone is a new map holding the same String keys and values. A null other, or one
        // without extras, leaves this point's extras as they are.
        other?.extras?.let {
            // the other's extra ref won't be maintained...
            extras = it.clone() as HashMap<String, String>
        }
    }

    /**
     * Clamps latitude and longitude to their valid ranges.
     */
    fun normalize() {
        with(GeoConstants.calculator) {
            latitude = latitude.coerceIn(-90.0, 90.0)
            longitude = longitude.coerceIn(-180.0, 180.0)
        }
    }

    /**
     * Sets the position of another [DistanceInfo] instance to this one.
     */
    fun setPositionFrom(other: DistanceInfo) {
        // Only the position is taken; this point's altitude and extras stay unchanged.
        latitude = other.latitude()
        longitude = other.longitude()
    }

    /**
     * Sets the position of another [AGeoPoint] instance to this one.
     */
    fun setPositionFrom(other: AGeoPoint) {
        latitude = other.latitude
        longitude = other.longitude
    }

    /**
     * Set the altitude for this instance.
     */
    fun setAltitude(alt: Float) {
        altitude = alt
        altitudeSet = true
    }

    override fun toString(): String {
        return "lat: $latitude, lon: $longitude"
    }

    /**
     * Altitude and extras are ignored, so two points at the same position are equal even if their
     * altitudes differ.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is AGeoPoint) { // also covers: other == null
            latitude == other.latitude && longitude == other.longitude
        } else {
            false
        }
    }

    /**
     * Built from the same fields as [equals]. Adding 0.0 turns -0.0 into 0.0, which equals treats
     * as the same value.
     */
    override fun hashCode(): Int {
        return 31 * (latitude + 0.0).hashCode() + (longitude + 0.0).hashCode()
    }

    /**
     * The field order here must match createFromParcel exactly. The altitude is written even when
     * unset, so the layout stays fixed.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(latitude)
        parcel.writeDouble(longitude)
        parcel.writeFloat(altitude)
        parcel.writeInt(if (altitudeSet) 1 else 0)

        // Null and empty extras both write 0 and no bundle, so the reader ends up with null extras
        // in both cases.
        val hasExtras = if (extras?.isNotEmpty() == true) 1 else 0
        parcel.writeInt(hasExtras) // write information if we have any extras at all
        if (hasExtras == 1) {
            val bundle = Bundle().also { newExtras ->
                extras!!.forEach { e ->
                    newExtras.putString(e.key, e.value)
                }
            }
            parcel.writeBundle(bundle)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AGeoPoint> = object : Parcelable.Creator<AGeoPoint> {
            override fun createFromParcel(parcel: Parcel): AGeoPoint {
                // Arguments are evaluated left to right, so the first double is the latitude,
                // matching the write order.
                val point = AGeoPoint(parcel.readDouble(), parcel.readDouble())
                val altitude = parcel.readFloat()
                // The altitude float is always read before its flag, even when unset, so the
                // following reads stay aligned.
                if (parcel.readInt() == 1) {
                    point.setAltitude(altitude)
                }

                // A key mapped to null in the bundle comes back as "".
                if (parcel.readInt() == 1) {    // we have some extras...
                    parcel.readBundle(AGeoPoint::class.java.classLoader)?.let { bundle ->
                        bundle.keySet().forEach { key ->
                            point.putExtra(key, bundle.getString(key, ""))
                        }
                    }
                }
                return point
            }

            override fun newArray(size: Int): Array<out AGeoPoint?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0
}
