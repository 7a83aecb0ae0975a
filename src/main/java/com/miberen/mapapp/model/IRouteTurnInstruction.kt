package com.miberen.mapapp.model

import android.os.Parcelable

import unnamed.Maneuver

/**
 * A contract for a single turn instruction on a route.
 *
 */
interface IRouteTurnInstruction : Parcelable {
    /**
     * the angle for the turn.
     */
    val turnAngle: Double

    /**
     * the sign for the instruction.
     */
    val sign: Maneuver
}
