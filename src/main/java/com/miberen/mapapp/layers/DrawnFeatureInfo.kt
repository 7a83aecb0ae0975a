package com.miberen.mapapp.layers

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import com.miberen.mapapp.model.AGeoPoint
import unnamed.FeatureCategory

/**
 * Simple object to hold information on a drawn entity.
 *
 * @param featureId the id of the entity the info is for.
 * @param featureType the type (category) of the entity
 */
abstract class DrawnFeatureInfo(val featureId: Long, val featureType: FeatureCategory): Parcelable {

    var timestamp: Long = -1L

    @JvmField
    var location: AGeoPoint? = null
    /**
     * A null value leaves the current location unchanged. Otherwise a new AGeoPoint instance is
     * stored rather than the caller's object.
     */
    fun setLocation(value: AGeoPoint?) {
        if (value != null) {
            location = AGeoPoint().apply {
                setPositionFrom(value)
            }
        }
    }

    private var attributes: HashMap<String, Any?> = HashMap()
    abstract fun getTitle(context: Context): String
    abstract fun getDescription(context: Context): String

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(featureId)
        parcel.writeInt(featureType.code)
        parcel.writeLong(timestamp)
        parcel.writeMap(attributes)

        // The 0/1 flag tells the reader whether a parcelable follows. Fields must be read back in
        // exactly this order.
        parcel.writeInt(if (location == null) 0 else 1)
        location?.let {
            parcel.writeParcelable(it, 0)
        }
    }
}
