package com.miberen.mapapp.model

import android.os.Parcel
import android.os.Parcelable

import unnamed.ElevationUnit

/**
 * Holds all relevant information to express an elevation.
 *
 * @param value the elevation.
 * @param unit the unit for that value.
 */
class Elevation(
        val value: Double,
        val unit: ElevationUnit
) : Parcelable {

    /**
     * Reads in write order. The unit is found by ordinal, so the ElevationUnit order must stay
     * stable; an unknown ordinal throws.
     */
    constructor(parcel: Parcel) : this(
            parcel.readDouble(),
            ElevationUnit.values()[parcel.readInt()])

    override fun describeContents() = 0

    /**
     * The order must match the Parcel constructor.
     */
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeDouble(value)
        parcel.writeInt(unit.ordinal)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<Elevation> {
            override fun createFromParcel(source: Parcel) = Elevation(source)

            override fun newArray(size: Int): Array<out Elevation?> = arrayOfNulls(size)
        }
    }
}
