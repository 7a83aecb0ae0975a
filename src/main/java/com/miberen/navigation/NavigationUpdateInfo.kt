/*
 * Carries one navigation progress snapshot as a Parcelable. Position, off-route and arrival flags,
 * remaining distance and time, the current instruction and the next point are written by
 * writeToParcel and read back in the same order by the Parcel constructor. announcement,
 * streetName, state, changed and snappedPoint are not parcelled. A pending flag marks an
 * instruction that has not been read yet: update sets it, reading instruction clears it, and both
 * parcel directions keep the flag as it was.
 */
package com.miberen.navigation

import android.os.Parcel
import android.os.Parcelable
import com.miberen.mapapp.model.AGeoPoint
import unnamed.NavigationState
import androidx.core.os.ParcelCompat

class NavigationUpdateInfo(
    var position: AGeoPoint? = null
) : Parcelable {

    constructor(parcel: Parcel) : this(
        parcel.readParcelable(AGeoPoint::class.java.classLoader)
    ) {
        offRoute = ParcelCompat.readBoolean(parcel)
        destinationReached = ParcelCompat.readBoolean(parcel)
        distanceLeft = parcel.readDouble()
        timeLeft = parcel.readDouble()
        val pending = ParcelCompat.readBoolean(parcel)
        update(parcel.readParcelable(DisplayedInstruction::class.java.classLoader))
        instructionPending = pending
        nextPoint = parcel.readParcelable(AGeoPoint::class.java.classLoader)
    }

    var announcement: String? = null
    // Reading the instruction marks it as no longer pending
    var instruction: DisplayedInstruction? = null
        get() {
            instructionPending = false
            return field
        }
        /**
         * Only update can set the instruction, and it always marks the instruction as pending too.
         */
        private set
    var instructionPending: Boolean = false
        private set
    var streetName: String? = null
    var destinationReached: Boolean = false
    var offRoute: Boolean = false
    var distanceLeft: Double = 0.0
    var timeLeft: Double = 0.0
    var nextPoint: AGeoPoint? = null
    /**
     * Exposed to Java as plain fields without getters or setters.
     */
    @JvmField var state: NavigationState = NavigationState.NotStarted
    @JvmField var changed: Boolean = false
    @JvmField var snappedPoint: AGeoPoint? = null

    fun update(instruction: DisplayedInstruction?) {
        this.instruction = instruction
        this.instructionPending = true
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(position, flags)
        ParcelCompat.writeBoolean(dest, offRoute)
        ParcelCompat.writeBoolean(dest, destinationReached)
        dest.writeDouble(distanceLeft)
        dest.writeDouble(timeLeft)
        val pending = instructionPending
        ParcelCompat.writeBoolean(dest, pending)
        dest.writeParcelable(instruction, flags)
        instructionPending = pending
        dest.writeParcelable(nextPoint, flags)
    }

    companion object CREATOR : Parcelable.Creator<NavigationUpdateInfo> {
        override fun createFromParcel(parcel: Parcel): NavigationUpdateInfo {
            return NavigationUpdateInfo(parcel)
        }

        override fun newArray(size: Int): Array<NavigationUpdateInfo?> {
            return arrayOfNulls(size)
        }
    }
}
