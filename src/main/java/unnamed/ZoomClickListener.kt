package unnamed

/**
 * Clicks on the zoom controls: the zoom level label and the zoom in and out buttons (a long
 * press passes true).
 */
interface ZoomClickListener {
    fun onZoomClick()

    fun onZoomInClick(longClick: Boolean = false)

    fun onZoomOutClick(longClick: Boolean = false)
}
