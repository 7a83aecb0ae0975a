package com.miberen.mapapp.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import android.widget.SeekBar
import android.widget.TextView
import unnamed.DistanceValue

/**
 * A full-width seek bar with a label and a value text above it. A [ValueMapper] turns the seek
 * bar steps into values and back, and tells its listener of the values the user picks.
 */
class WideSeekbar(ctx: Context, attr: AttributeSet?) : LinearLayout(ctx, attr),
    SeekBar.OnSeekBarChangeListener {

    private val labelView: TextView
    private val valueView: TextView
    private val seekBar: SeekBar

    /**
     * Setting a mapper shows its value; its listener is not called for that.
     */
    var valueMapper: ValueMapper? = null
        set(mapper) {
            field?.seekbar = null
            field = mapper
            if (mapper != null) {
                mapper.seekbar = this
                seekBar.max = mapper.max
                showValue(mapper)
            }
        }

    /**
     * The text shown right of the label.
     */
    var valueLabel: String
        get() = valueView.text.toString()
        set(value) {
            valueView.text = value
        }

    /**
     * The seek bar step.
     */
    val progress: Int
        get() = seekBar.progress

    init {
        orientation = VERTICAL
        val row = LinearLayout(ctx)
        labelView = TextView(ctx)
        valueView = TextView(ctx)
        row.addView(labelView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        row.addView(valueView)
        addView(row)
        seekBar = SeekBar(ctx)
        seekBar.setOnSeekBarChangeListener(this)
        addView(seekBar, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    fun setLabel(label: CharSequence?) {
        labelView.text = label
    }

    /**
     * The distance [value] in metres, written into [format] and returned as text.
     */
    fun formatProgress(format: DistanceValue, value: Float): CharSequence {
        format.setDistanceMeters(value.toDouble())
        return format.toString()
    }

    internal fun showValue(mapper: ValueMapper) {
        seekBar.progress = mapper.toProgress(mapper.value)
        valueLabel = mapper.format(mapper.value)
    }

    override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
        val mapper = valueMapper
        // Only the user's moves reach the listener; values set in code do not.
        if (fromUser && mapper != null) {
            mapper.value = mapper.toValue(progress)
            mapper.listener?.invoke(mapper.value)
        }
    }

    override fun onStartTrackingTouch(seekBar: SeekBar) {
    }

    override fun onStopTrackingTouch(seekBar: SeekBar) {
    }

    /**
     * Maps the steps 0..[max] of the seek bar to values and formats a value for the value text.
     * Setting [value] moves the seek bar it is attached to.
     */
    abstract class ValueMapper {
        internal var seekbar: WideSeekbar? = null

        @JvmField
        var listener: ((Float) -> Unit)? = null

        var value: Float = 0f
            set(v) {
                field = v
                seekbar?.showValue(this)
            }

        abstract val max: Int

        abstract fun toProgress(value: Float): Int

        abstract fun toValue(progress: Int): Float

        abstract fun format(value: Float): String
    }
}
