package unnamed

import android.os.Parcel

/**
 * Writes a boolean as an int (1/0), readable on every API level.
 */
fun Parcel.writeBooleanCompat(value: Boolean) = writeInt(if (value) 1 else 0)

/**
 * Reads a boolean written by [writeBooleanCompat].
 */
fun Parcel.readBooleanCompat(): Boolean = readInt() != 0
