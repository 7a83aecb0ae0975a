package unnamed

/**
 * Zoom level of a map and whether it can zoom in and out from there, for its zoom buttons.
 */
class MapZoomState(zoom: Int, canZoomIn: Boolean, @JvmField var canZoomOut: Boolean) {
    @JvmField var zoomLevel = zoom
    @JvmField var zoomInEnabled = canZoomIn
}
