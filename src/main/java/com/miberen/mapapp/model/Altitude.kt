package com.miberen.mapapp.model

import android.os.Parcel
import android.os.Parcelable

import unnamed.AltitudeDatum
import unnamed.AltitudeProvider

/**
 * Holds all relevant information to express an altitude.
 *
 * @param altitude the altitude.
 * @param source the source datum for the height.
 */
class Altitude(
        val altitude: Double,
        @JvmField
        val source: AltitudeDatum) : Parcelable {

    /**
     * The provider of this altitude information.
     */
    val provider: AltitudeProvider = AltitudeProvider.GPS

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Enums are written by ordinal, so reordering or inserting AltitudeDatum or AltitudeProvider
     * constants changes the meaning of data that was already parceled.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeDouble(altitude)
        dest.writeInt(source.ordinal)
        dest.writeInt(provider.ordinal)
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<Altitude> = object : Parcelable.Creator<Altitude> {
            override fun createFromParcel(source: Parcel): Altitude {
                val alt = source.readDouble()
                // An ordinal outside the current AltitudeDatum values throws
                // ArrayIndexOutOfBoundsException.
                val s = AltitudeDatum.values()[source.readInt()]
                // The provider is always GPS, so its ordinal is read and dropped.
                source.readInt()
                return Altitude(alt, s)
            }

            override fun newArray(size: Int): Array<Altitude?> {
                return arrayOfNulls(size)
            }
        }
    }
}
