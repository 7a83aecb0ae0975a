/*
 * Rebuilds an ETAInfo from a parcel field by field, and makes the arrays Parcelable needs.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.miberen.mapapp.ETAInfo

/**
 * Reads an [ETAInfo] in the order ETAInfo.writeToParcel writes it.
 */
class ETAInfoCreator : Parcelable.Creator<ETAInfo> {

    override fun createFromParcel(parcel: Parcel): ETAInfo = ETAInfo().apply {
        accurate = parcel.readByte().toInt() != 0
        // The enums are read as ordinals, so reordering Accuracy or SpeedMode entries changes the
        // decoded values, and an out-of-range ordinal throws.
        accuracy = Accuracy.entries[parcel.readInt()]
        speedMode = SpeedMode.entries[parcel.readInt()]
        distanceMeters = parcel.readLong()
        durationSeconds = parcel.readLong()
    }

    override fun newArray(size: Int): Array<ETAInfo?> = arrayOfNulls(size)
}
