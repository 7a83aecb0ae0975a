/*
 * Carries an estimated distance and duration with their accuracy and speed mode, parcelable
 * through ETAInfoCreator. Distance and duration are -1 until set.
 */
package com.miberen.mapapp

import android.os.Parcel
import android.os.Parcelable

import unnamed.Accuracy
import unnamed.ETAInfoCreator
import unnamed.SpeedMode

class ETAInfo : Parcelable {

    var accurate = false
    var distanceMeters: Long =  -1
    var durationSeconds: Long =  -1
    var accuracy : Accuracy = Accuracy.INACCURATE
    var speedMode: SpeedMode = SpeedMode.SpeedAvg

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Written as the accurate flag byte, two enum ordinals, then distance and duration; the
        // creator must read them in this order, and reordering either enum changes how stored
        // ordinals decode.
        dest.writeByte((if (accurate) 1 else 0).toByte())
        dest.writeInt(accuracy.ordinal)
        dest.writeInt(speedMode.ordinal)
        dest.writeLong(distanceMeters)
        dest.writeLong(durationSeconds)
    }

    companion object {
        @JvmField val CREATOR = ETAInfoCreator()
    }
}
