package com.miberen.mapapp.model

import android.location.Location
import android.os.Parcel
import android.os.Parcelable

import org.apache.commons.lang3.builder.EqualsBuilder
import org.apache.commons.lang3.builder.HashCodeBuilder

import unnamed.DistanceInfo
import unnamed.GeoConstants
import unnamed.ListItem

/**
 * A WayPoint with at least a name.
 *
 */
open class WayPoint private constructor(
        id: Long,
        name: String?,
        selected: Boolean
) : ListItem(name, id, selected), DistanceInfo, Parcelable {

    /**
     * a description.
     */
    @JvmField var description: String? = null

    /**
     * the stable id written on insert, kept across export and import.
     */
    @JvmField var uuid: String? = null

    /**
     * true for a folder row (itemType 1) that groups other waypoints.
     */
    @JvmField var isFolder: Boolean = false

    @JvmField var isPinned: Boolean = false

    /**
     * stop navigation or recording when this point is reached.
     */
    @JvmField var autoStop: Boolean = false

    /**
     * the location object.
     */
    var location: Location = Location("")
        /**
         * Only constructors replace the Location. Everyone else changes its fields in place.
         */
        private set

    /**
     * a element index.
     */
    @JvmField var index: Int = 0

    /**
     * the category.
     */
    @JvmField var category: Int = 0

    @JvmField var visible: Boolean = false

    /**
     * Built once in getPoint and never reset, so later changes to location or name do not reach
     * the cached point.
     */
    private var cachedPoint: AGeoPoint? = null

    override fun altitude(): Float = location.altitude.toFloat()

    override fun latitude(): Double = location.latitude

    override fun hasAltitude(): Boolean = location.hasAltitude()

    override fun longitude(): Double = location.longitude

    override fun isEnabled(): Boolean = true

    override fun getTime(): Long = location.time

    fun hasExtra(key: String): Boolean = extras?.containsKey(key) == true

    /**
     * Stores the file under the key.
     */
    fun putFileExtra(file: java.io.File, key: String) {
        val map = extras ?: HashMap<String, Any>().also { extras = it }
        map[key] = file
    }

    /**
     * Set the altitude.
     */
    fun setAltitude(alt: Float) {
        // Setting an altitude on a Location also marks it as present, so hasAltitude() turns true.
        location.altitude = alt.toDouble()
    }

    /**
     * @param name the waypoint's name.
     * @param lat the latitude.
     * @param lon the longitude.
     * @param time the time for that waypoint as a unix timestamp.
     * @param index the index.
     */
    constructor(name: String, lat: Double, lon: Double, time: Long, index: Int) : this(-1L, name, lat, lon, false, time, index)

    /**
     * @param id the id.
     * @param name the name.
     * @param lat the latitude.
     * @param lon the longitude.
     * @param hasAltitude if true, the altitude is set to 0.0.
     * @param time the time for that waypoint as a unix timestamp.
     * @param index the index.
     *
     */
    constructor(id: Long, name: String, lat: Double, lon: Double, hasAltitude: Boolean, time: Long, index: Int) : this(id, name, false) {
        location = Location("MapSource")
        // Coordinates are clamped to the WGS84 ranges before they are stored.
        with(GeoConstants.calculator) {
            location.latitude = lat.coerceIn(-90.0, 90.0)
            location.longitude = lon.coerceIn(-180.0, 180.0)
        }

        // When false, no altitude is set and hasAltitude() stays false.
        if (hasAltitude) {
            location.altitude = 0.0
        }

        location.time = time
        this.index = index
    }

    /**
     * @param lat the latitude.
     * @param lon the longitude.
     * @param time the time for that waypoint as a unix timestamp.
     * @param name the waypoint's name.
     */
    constructor(lat: Double, lon: Double, time: Long, name: String) : this(-1L, name, lat, lon, false, time, -1)

    /**
     * Equality uses location, id, name, selected, description and category, the same fields as
     * hashCode. Index, visible and extras are ignored.
     */
    override fun equals(other: Any?): Boolean {
        return if (other == null || other !is WayPoint) {
            false
        } else with(EqualsBuilder()) {
            if (location != other.location) {
                return false
            }
            append(id, other.id)
            append(name, other.name)
            append(selected, other.selected)
            append(description, other.description)
            append(category, other.category)

            return@with isEquals
        }
    }

    override fun hashCode(): Int {
        return HashCodeBuilder().append(id).append(location).append(name).append(selected).append(description).append(category).toHashCode()
    }

    /**
     * @param p Parcel
     * @constructor initializes this object from the parcel.
     */
    constructor(p: Parcel) : this(p.readLong(), p.readString(), p.readInt() > 0) {
        // Id, name and selected were already read by the primary constructor arguments, left to
        // right, matching the write order.
        description = p.readString()
        category = p.readInt()
        val cl = p.javaClass.classLoader

        // A null location becomes an empty Location.
        location = p.readParcelable<Location>(cl) ?: Location("")

        index = p.readInt()

        // Mirrors the flag in writeToParcel: the map follows only when the flag is 1.
        if (p.readInt() > 0) {
            val map = HashMap<String, Any>()
            p.readMap(map, cl)
            extras = map
        }
    }

    /**
     * Get the coordinates of this point as geographic coordinates.
     */
    fun getPoint(): AGeoPoint {
        if (cachedPoint == null) {
            cachedPoint = AGeoPoint(location.latitude, location.longitude).also { gp ->
                if (location.hasAltitude()) {
                    gp.setAltitude(location.altitude.toFloat())
                }

                // The name is stored as the "name" extra of the cached point.
                if (name.isNotBlank()) {
                    gp.putExtra("name", name)
                }
            }
        }

        return cachedPoint!!
    }

    override fun toString(): String {
        return name
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * The order must match the Parcel constructor.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(name)
        dest.writeInt(if (selected) 1 else 0)
        dest.writeString(description)
        dest.writeInt(category)
        dest.writeParcelable(location, 0)
        dest.writeInt(index)
        // Written so the reader knows whether a map follows. An empty map that is not null is
        // still written.
        dest.writeInt(if (extras != null) 1 else 0)
        extras?.also {
            dest.writeMap(it)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<WayPoint> = object : Parcelable.Creator<WayPoint> {
            override fun createFromParcel(p: Parcel): WayPoint {
                return WayPoint(p)
            }

            override fun newArray(size: Int): Array<WayPoint?> {
                return arrayOfNulls(size)
            }
        }
    }
}
