package unnamed

/**
 * Zoom level of a map view and whether its zoom-in and zoom-out buttons are enabled.
 */
class MapZoomState(zoom: Int, canZoomIn: Boolean, @JvmField var canZoomOut: Boolean) {
    @JvmField var zoomLevel: Int = zoom
    @JvmField var zoomInEnabled: Boolean = canZoomIn
}
