package unnamed

import com.miberen.mapapp.ui.ElevationProfileView

/**
 * The value range an elevation profile shows (x: distance, y: altitude) and its scale to the plot
 * area of the view (width and height in pixels, without the margins).
 */
class Viewport(private val view: ElevationProfileView) {
    var width = 0
    var height = 0
    var sizeChanged = false
    var pathInvalid = true

    var minY = 0.0
    var maxY = 0.0
    var maxX = 0.0
    val bottomY: Double
        get() = minY
    val topY: Double
        get() = maxY

    var scaleX = 1.0
    var scaleY = 1.0

    /** How much the altitude is stretched against the distance. */
    val xyScale: Double
        get() = scaleY / scaleX

    fun setBounds(minElevation: Double, maxElevation: Double, totalDistance: Double) {
        minY = minElevation
        maxY = maxElevation
        maxX = totalDistance
        update()
    }

    fun update() {
        if (width > 0 && maxX > 0) scaleX = width / maxX
        // A range starting above 0 is drawn above the bottom margin plus minElevationMargin.
        val range = if (minY == 0.0) maxY else maxY - minY
        val h = if (minY == 0.0) height.toFloat() else height - view.avRes.minElevationMargin
        if (h > 0 && range > 0) scaleY = h / range
        sizeChanged = false
        pathInvalid = true
    }
}
