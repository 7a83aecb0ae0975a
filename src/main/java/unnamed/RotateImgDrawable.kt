/*
 * Wraps another drawable and draws it rotated. Setting azimuth triggers a redraw, and the size,
 * alpha and colour filter pass through to the wrapped image.
 */
package unnamed

import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable

/**
 * Draws [image] turned by [azimuth] degrees (clockwise) around the centre of its bounds, e.g. a
 * location arrow that follows the bearing.
 */
class RotateImgDrawable(private val image: Drawable) : Drawable() {

    var azimuth: Double = 0.0
        set(value) {
            field = value
            // invalidateSelf asks the drawable's callback to redraw, so a new bearing shows
            // without the caller invalidating anything.
            invalidateSelf()
        }

    override fun draw(canvas: Canvas) {
        val b = bounds
        // Saving and restoring the canvas keeps the rotation from affecting anything drawn after
        // this drawable.
        val save = canvas.save()
        canvas.rotate(azimuth.toFloat(), b.exactCenterX(), b.exactCenterY())
        // The image's bounds are reset on each draw so they follow this drawable's current bounds.
        image.bounds = b
        image.draw(canvas)
        canvas.restoreToCount(save)
    }

    override fun getIntrinsicWidth(): Int = image.intrinsicWidth

    override fun getIntrinsicHeight(): Int = image.intrinsicHeight

    override fun setAlpha(alpha: Int) {
        image.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        image.colorFilter = colorFilter
    }

    /**
     * Reports translucent whatever the wrapped image is.
     */
    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
