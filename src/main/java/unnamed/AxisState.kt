package unnamed

import android.content.Context
import android.graphics.Color

/**
 * A marked point on a profile or axis view: x along the profile, y its value, and the label
 * with the value's text that is drawn at the point while the marker is visible.
 */
class AxisState(context: Context, value: Float) {

    @JvmField
    var visible = true

    @JvmField
    var x = 0.0

    @JvmField
    var y = value.toDouble()

    @JvmField
    val label = TextLabel(
        context, null, 12f * context.resources.displayMetrics.scaledDensity, Color.WHITE, Color.DKGRAY
    )

    /** Width of the label with its padding, to keep it inside the view near the edges. */
    val labelSize: Float
        get() = label.textPaint.measureText(label.text ?: "") + 2 * label.padding

    /** Moves the marker to relX with the given value, labelled with text. */
    fun update(text: String, relX: Float, value: Float) {
        label.text = text
        x = relX.toDouble()
        y = value.toDouble()
    }
}
