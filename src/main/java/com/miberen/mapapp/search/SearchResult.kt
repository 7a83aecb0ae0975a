/*
 * Holds one search hit as a fixed coordinate pair plus mutable display and ranking fields, and
 * carries it between Android components as a Parcelable. Equality and hashing depend only on
 * latitude and longitude, so results from different sources at the same point count as one in sets
 * and map keys. The position is also offered as an Android Location, built once on first read.
 * writeToParcel and CREATOR.createFromParcel must handle the same fields in the same order;
 * description and displayName are not in the parcel, so a copy has null and the default text.
 */
package com.miberen.mapapp.search

import android.location.Location
import android.location.LocationManager
import android.os.Parcel
import android.os.Parcelable
import unnamed.GeoLocation

/**
 * A search result: a named place with a position.
 */
open class SearchResult(
    val source: String,
    val title: String,
    final override val latitude: Double,
    final override val longitude: Double,
    val address: String?
) : GeoLocation, Parcelable {

    @JvmField var selected: Boolean = false

    @JvmField var distance = 0f

    @JvmField var rank: Int = 0

    @JvmField var description: String? = null

    @JvmField var type: Int = 0

    var category: String? = null

    var street: String? = null
    var city: String? = null
    var region: String? = null
    var country: String? = null

    @JvmField var displayName: String = "Place Name"

    // Built on first access from the coordinates
    private val locationLazy = lazy {
        // GPS_PROVIDER is only a label on this object and starts no location request. Because
        // latitude and longitude are final vals, the cached Location always matches them.
        val l = Location(LocationManager.GPS_PROVIDER)
        l.latitude = latitude
        l.longitude = longitude
        l
    }

    val location: Location
        get() = locationLazy.value

    /**
     * The GeoLocation members below are constants: no accuracy, no fix time, and neither temporary
     * nor visible.
     */
    final override val accuracy: Float
        get() = 0f
    final override val time: Long
        get() = 0L

    final override val isTemporary: Boolean
        get() = false

    final override val isVisible: Boolean
        get() = false

    @JvmField var timestamp: Long = -1L

    @JvmField val extras = HashMap<String, String>()

    /**
     * Only coordinates count, so two results titled differently at the same latitude and longitude
     * are equal, while a 0.000001 degree difference makes them unequal; any object that is not a
     * SearchResult is unequal.
     */
    override fun equals(other: Any?): Boolean {
        return if (other is SearchResult) {
            other.latitude == this.latitude && other.longitude == this.longitude
        } else false
    }

    /**
     * Equal results must hash alike, so the returned hash takes only the coordinates that equals
     * compares.
     */
    override fun hashCode(): Int {
        var result = source.hashCode()
        result = 31 * result + title.hashCode()
        result = 31 * result + latitude.hashCode()
        result = 31 * result + longitude.hashCode()
        result = 31 * result + (address?.hashCode() ?: 0)
        result = 31 * result + distance.hashCode()
        result = 31 * result + displayName.hashCode()
        result = 31 * result + rank
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + type
        result = 31 * result + timestamp.hashCode()
        result = 31 * result + accuracy.hashCode()
        result = 31 * result + time.hashCode()
        result = 31 * result + (category?.hashCode() ?: 0)
        return 31 * latitude.hashCode() + longitude.hashCode()
    }

    /**
     * A title of "Harbour" and a source of "web" give "Harbour, web".
     */
    final override fun toString(): String {
        return "$title, $source"
    }

    final override fun describeContents(): Int {
        return 0
    }

    /**
     * This sequence is the parcel layout. createFromParcel reads it back in exactly this order, so
     * a field added or moved here must change there too, or every later value is read from the
     * wrong position.
     */
    final override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            writeString(source)
            writeString(title)
            writeDouble(latitude)
            writeDouble(longitude)
            writeString(address)
            // selected is stored as an int, 1 for true and 0 for false, and is decoded by
            // comparing with 1.
            writeInt(if (selected) 1 else 0)
            writeFloat(distance)
            writeInt(type)
            writeLong(timestamp)
            writeInt(rank)
            writeString(category)
            writeString(street)
            writeString(city)
            writeString(region)
            writeString(country)
            writeMap(extras)
        }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<SearchResult> {
            override fun createFromParcel(parcel: Parcel): SearchResult {
                return with(parcel) {
                    // source and title were written from non-null properties, so the !! checks
                    // hold for parcels made by writeToParcel; address may be null.
                    SearchResult(
                        source = readString()!!,
                        title = readString()!!,
                        latitude = readDouble(),
                        longitude = readDouble(),
                        address = readString(),
                    ).apply {
                        selected = readInt() == 1
                        distance = readFloat()
                        type = readInt()
                        timestamp = readLong()
                        rank = readInt()
                        category = readString()
                        street = readString()
                        city = readString()
                        region = readString()
                        country = readString()
                        // extras is a val, so the map is filled in place on the new object instead
                        // of being replaced.
                        readMap(extras, HashMap::class.java.classLoader)
                    }
                }
            }

            override fun newArray(size: Int): Array<SearchResult?> {
                return arrayOfNulls(size)
            }
        }
    }
}
