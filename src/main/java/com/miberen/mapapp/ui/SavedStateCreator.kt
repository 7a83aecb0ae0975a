package com.miberen.mapapp.ui

import android.os.Parcel
import android.os.Parcelable

/**
 * Reads a [FloatValueSeekBar.FloatValueSeekbarSavedState] in the order it is written: the
 * superclass state, then minValue, maxValue and step.
 */
class SavedStateCreator : Parcelable.Creator<FloatValueSeekBar.FloatValueSeekbarSavedState> {
    override fun createFromParcel(source: Parcel): FloatValueSeekBar.FloatValueSeekbarSavedState {
        val state = FloatValueSeekBar.FloatValueSeekbarSavedState(source)
        state.minValue = source.readFloat()
        state.maxValue = source.readFloat()
        state.step = source.readFloat()
        return state
    }

    override fun newArray(size: Int): Array<FloatValueSeekBar.FloatValueSeekbarSavedState?> = arrayOfNulls(size)
}
