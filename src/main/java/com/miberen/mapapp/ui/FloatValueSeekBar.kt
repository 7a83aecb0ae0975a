/*
 * Maps an integer seek bar onto a float range by counting steps from minValue, so the value is
 * minValue + progress × step. Setting minValue, maxValue or step recomputes max as the number of
 * whole steps in the range. Saved state carries all three values, and restoring them before the
 * superclass restores progress keeps that progress within the restored max. The listener callbacks
 * do nothing.
 */
package com.miberen.mapapp.ui

import android.content.Context
import android.os.Parcel
import android.os.Parcelable
import android.util.AttributeSet
import android.view.View
import android.widget.SeekBar
import androidx.appcompat.widget.AppCompatSeekBar
import unnamed.SeekbarChangeListener
import kotlin.math.roundToInt

/**
 * A [AppCompatSeekBar] for floating point values.
 */
class FloatValueSeekBar(context: Context, attrs: AttributeSet) : AppCompatSeekBar(context, attrs),
    SeekBar.OnSeekBarChangeListener {

    var minValue: Float = 0f
        set(value) {
            field = value
            // The count is truncated: a range of 0 to 1 with step 0.3 gives max 3, so 0.9 is the
            // highest value reachable.
            max = ((maxValue - minValue) / step).toInt()
        }
    var maxValue: Float = 1f
        set(value) {
            field = value
            max = ((maxValue - minValue) / step).toInt()
        }
    var step: Float = 0.1f
        set(value) {
            field = value
            max = ((maxValue - minValue) / step).toInt()
        }

    init {
        // max is derived from the initial range here. Later changes to minValue, maxValue or
        // step update it through their setters.
        max = ((maxValue - minValue) / step).toInt()
    }

    var floatProgress: Float
        get() {
            // Progress 4 with step 0.1 and minValue 0.5 gives 0.9.
            return progress * step + minValue
        }
        set(value) {
            // The value is rounded to the nearest step: 0.93 with minValue 0.5 and step 0.1 gives
            // 4.3, stored as progress 4. The seek bar keeps the result within its own bounds.
            progress = ((value - minValue) / step).roundToInt()
        }

    private fun setFloatValueProgress(value: Float) {
        progress = ((value - minValue) / step).roundToInt()
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }

    override fun onRestoreInstanceState(state: Parcelable) {
        // Any state of another type makes the cast throw. A null state fails at the !!.
        val ss = state as FloatValueSeekbarSavedState?
        minValue = ss!!.minValue
        maxValue = ss.maxValue
        step = ss.step
        // The range is restored first so the progress restored by the superclass is measured
        // against the restored max.
        max = ((maxValue - minValue) / step).toInt()
        super.onRestoreInstanceState(ss.superState)
    }

    override fun onSaveInstanceState(): Parcelable? {
        val superState = super.onSaveInstanceState()
        // Without superclass state nothing is saved, and the range keeps its defaults after
        // recreation.
        if (superState != null) {
            val ss = FloatValueSeekbarSavedState(superState)
            ss.minValue = minValue
            ss.maxValue = maxValue
            ss.step = step
            return ss
        }
        return null
    }

    /**
     * Accepts a [SeekbarChangeListener] and registers this seek bar as its own
     * change listener; the given listener is not stored.
     *
     * @param listener
     */
    fun setOnFlatSeekbarChangeListener(listener: SeekbarChangeListener) {
        setOnSeekBarChangeListener(this)
    }

    class FloatValueSeekbarSavedState : View.BaseSavedState {
        var minValue: Float = 0f
        var maxValue: Float = 0f
        var step: Float = 0f

        constructor(superState: Parcelable) : super(superState)

        constructor(source: Parcel) : super(source)

        override fun writeToParcel(out: Parcel, flags: Int) {
            super.writeToParcel(out, flags)
            // The three floats follow the superclass data in the order min, max, step.
            out.writeFloat(minValue)
            out.writeFloat(maxValue)
            out.writeFloat(step)
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<FloatValueSeekbarSavedState> = SavedStateCreator()
        }
    }
}
