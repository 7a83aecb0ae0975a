/*
 * Shows the compass bearing as text in a label. The compass sensor is registered while the view is
 * attached to a window and unregistered on detach. Each heading callback passes through a
 * smoothing filter and is then formatted as a bearing. The label text changes at most once per 500
 * ms, and a missing sensor shows a fixed message instead.
 */
package com.miberen.mapapp.views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

import androidx.core.content.ContextCompat

import com.miberen.germany.R

import unnamed.CLabelBase
import unnamed.CViewBase
import unnamed.CompassListener
import unnamed.CompassSensor
import unnamed.DistanceFormatter
import unnamed.DistanceValue
import unnamed.SensorState
import unnamed.SmoothingFilter

class NumericCompassView
@JvmOverloads constructor(ctx: Context, attrs: AttributeSet?) : CLabelBase(ctx, attrs, true), CompassListener {

    private val orientationSensor = CompassSensor(ctx)
    private val valueFormat = DistanceValue(null, null)
    private val smoothingFilter = SmoothingFilter(8)
    // Starting at -1 lets the first heading pass the 500 ms check.
    private var lastUpdateMillis = -1L

    init {
        (bottomLeftIconView as ImageView?)?.let {
            it.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_magnet_gray_24dp))
        }
    }

    override fun onAttachedToWindow() {
        // In the layout editor it returns before touching the sensor.
        if (isInEditMode) return

        if (orientationSensor.registerListener(this) == SensorState.NO_SENSOR) {
            setValue("No Sensor!")
        }

        super.onAttachedToWindow()
    }

    override fun onDetachedFromWindow() {
        orientationSensor.unregisterListener(this)

        super.onDetachedFromWindow()
    }

    override fun onHeadingChanged(value: Float, accuracy: Int) {
        // Every reading goes into the filter, including those the throttle below keeps off the
        // label.
        val smoothedVal = smoothingFilter.smooth(value)
        System.currentTimeMillis().let { currentMillis ->
            if (currentMillis - lastUpdateMillis > 500) {
                setValue(DistanceFormatter.formatBearing(smoothedVal, valueFormat).toString())
                lastUpdateMillis = currentMillis
            }
        }
    }

    override fun createBottomLeftView(context: Context, attrs: AttributeSet?, childCount: Int): View? {
        return CViewBase.createIconView(context, attrs, childCount)
    }

}
