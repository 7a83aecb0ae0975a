package com.miberen.mapapp.model

import android.os.Parcel
import android.os.Parcelable

import unnamed.Maneuver
import androidx.core.os.ParcelCompat

/**
 * A generic holder of routing instruction information.
 *
 */
class RouteInstruction() : IRouteTurnInstruction {

    /**
     * The instruction's id.
     */
    var id: Long = 0L

    /**
     * Text of this route instruction
     */
    var text: String? = null

    /**
     * distance of this instruction
     */
    var distance: Double = 0.0

    /**
     * the duration
     */
    var duration: Long = 0

    /**
     * start index within the route point array
     */
    var startIndex: Int = -1

    /**
     * end index within the route point array
     */
    var endIndex: Int = -1

    /**
     * Turn-description,
     */
    override var sign: Maneuver = Maneuver.Undefined

    /**
     * Exit N at a Roundabout
     */
    var exitNumber: Int = 0

    /**
     * The turn angle in [deg]
     */
    override var turnAngle: Double = 0.0

    /**
     * Does the instruction refer to a roundabout.
     */
    var roundabout: Boolean = false

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null text prints as "null".
     */
    override fun toString(): String {
        return "$text\n\nSign: $sign\nexitNumber: $exitNumber\nturnAngleDeg: $turnAngle"
    }

    /**
     * The order must match createFromParcel. A null text survives the trip, because writeString
     * and readString both carry null.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeLong(id)
        dest.writeString(text)
        dest.writeDouble(distance)
        dest.writeLong(duration)
        dest.writeInt(startIndex)
        dest.writeInt(endIndex)
        // Sign is stored by ordinal, so reordering Maneuver constants changes the meaning of data
        // that was already parceled.
        dest.writeInt(sign.ordinal)
        dest.writeInt(exitNumber)
        dest.writeDouble(turnAngle)
        // Must stay paired with ParcelCompat.readBoolean in createFromParcel.
        ParcelCompat.writeBoolean(dest, roundabout)
    }

    companion object {

        @JvmField val CREATOR: Parcelable.Creator<RouteInstruction> = object : Parcelable.Creator<RouteInstruction> {
            override fun createFromParcel(p: Parcel): RouteInstruction {
                val instruction = RouteInstruction()
                instruction.id = p.readLong()
                instruction.text = p.readString()
                instruction.distance = p.readDouble()
                instruction.duration = p.readLong()
                instruction.startIndex = p.readInt()
                instruction.endIndex = p.readInt()
                // An out-of-range ordinal throws ArrayIndexOutOfBoundsException.
                instruction.sign = Maneuver.values()[p.readInt()]
                instruction.exitNumber = p.readInt()
                instruction.turnAngle = p.readDouble()
                instruction.roundabout = ParcelCompat.readBoolean(p)
                return instruction
            }

            override fun newArray(size: Int): Array<RouteInstruction?> = arrayOfNulls(size)
        }
    }
}
