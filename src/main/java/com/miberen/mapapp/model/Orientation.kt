/*
 * Holds one orientation reading (value, source and accuracy) that can be copied into another
 * instance or sent through an Android Parcel. writeToParcel writes value, accuracy and then
 * source, and CREATOR reads them back in that same order, so the two must change together.
 */
package com.miberen.mapapp.model

import android.os.Parcel
import android.os.Parcelable

import unnamed.OrientationSource

/**
 * Generic Orientation information.
 */
open class Orientation() : Parcelable {
    /**
     * The value for this orientation measurement.
     */
    @JvmField
    var value: Float = 0f

    /**
     * The source for the measurement.
     */
    @JvmField
    var source: OrientationSource = OrientationSource.MAG_SENSOR

    /**
     * The accuracy of the value.
     */
    @JvmField
    var accuracy: Int = 0

    fun copyFrom(other: Orientation) {
        value = other.value
        source = other.source
        accuracy = other.accuracy
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeFloat(value)
        dest.writeInt(accuracy)
        dest.writeSerializable(source)
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<Orientation> = object : Parcelable.Creator<Orientation> {
            override fun createFromParcel(parcel: Parcel): Orientation {
                // Always builds a plain Orientation, so a subclass instance comes back as the base
                // type.
                val orientation = Orientation()
                orientation.value = parcel.readFloat()
                orientation.accuracy = parcel.readInt()
                // The cast fails if the stored object is null or not an OrientationSource.
                orientation.source = parcel.readSerializable() as OrientationSource

                return orientation
            }

            override fun newArray(size: Int): Array<Orientation?> = arrayOfNulls(size)
        }
    }
}
